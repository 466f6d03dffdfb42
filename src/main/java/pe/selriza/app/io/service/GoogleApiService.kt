/*
 * Retrofit definition for a Google reverse-geocoding lookup; the query map supplies every
 * parameter, and the raw body is returned.
 */
package pe.selriza.app.io.service

import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface GoogleApiService {
    @GET("/maps/api/geocode/json")
    fun reverseGeocoding(@QueryMap hashFields: HashMap<String, String>) : Call<ResponseBody>
}
