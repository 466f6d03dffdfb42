/*
 * Immutable value grouping one local's id, name, address, food type and schedule text, its
 * restaurant id, and its lists of pickup groups, delivery groups, schedule groups and
 * MSUserAddress entries.
 */
package pe.selriza.app.domain.pickup

data class MSLocalWidget(val localId: Int,
                         val name: String,
                         val address: String,
                         val typeFood: String,
                         val shedule: String,
                         val restaurantId: Int,
                         val groups: List<MSGroupLocal>,
                         val groupsDelivery: List<MSGroupDelivery>,
                         val groupShedule: List<MSLocalGroupShedule>,
                         val userAdresses: List<MSUserAddress>)
