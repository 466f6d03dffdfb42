/*
 * Holds one user address as plain values; coordinates and mDefault are kept as strings rather than
 * numbers or booleans.
 */
package pe.selriza.app.domain.pickup

data class MSUserAddress (
    val addressId: Int,
    val alias: String,
    val streetName: String,
    val streetNumber: String,
    val interiorType: String,
    val interiorNumber: String,
    val district: String,
    val reference: String,
    val latitude: String,
    val longitude: String,
    val mDefault: String
)
