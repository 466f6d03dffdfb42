/*
 * Holds a tip percentage together with its display strings for percent and amount.
 */
package pe.selriza.app.domain.pickup

data class MSTipData(val percent: Int, val percentString: String, val amount: String, val amountCurrency: String)
