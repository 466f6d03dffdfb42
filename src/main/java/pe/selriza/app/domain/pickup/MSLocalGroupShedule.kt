/*
 * Pairs a local id with its takeout and delivery day lists.
 */
package pe.selriza.app.domain.pickup

data class MSLocalGroupShedule(var localId :Int,
                               val sheduleTakeout :List<MSDayPickup>,
                               val sheduleDelivery : List<MSDayPickup>);
