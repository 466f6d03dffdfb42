/*
 * Holds the date and hour chosen for a takeout order.
 */
package pe.selriza.mvvm.model

data class TakeoutData(
    var orderDate: String,
    var orderHour: String
)
