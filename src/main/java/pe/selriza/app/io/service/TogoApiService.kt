/*
 * Retrofit endpoints for the ecommerce backend: auth, locals, manual orders, address and tip
 * updates, cart products and storing a user address. Each call returns a raw ResponseBody, the
 * same type processErrorResponse accepts, so callers parse the JSON themselves.
 */
package pe.selriza.app.io.service

import java.util.HashMap
import okhttp3.ResponseBody
import pe.selriza.app.domain.AddressCreateRequest
import pe.selriza.app.io.model.PickupCartRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface TogoApiService {
    @GET("/v1/auth")
    fun ecommerceAuth(@QueryMap hashFields: HashMap<String, String>) : Call<ResponseBody>

    @GET("/v1/ecommerce/locals")
    fun ecommerceLocal(@QueryMap hashFields: HashMap<String, String>) : Call<ResponseBody>

    /**
     * {idLocal} is filled from the argument, and the map is written as the request body by the
     * client's configured converter.
     */
    @POST("/v1/ecommerce/locals/{idLocal}/orders/manual")
    fun ecommerceManual(@Path("idLocal") idLocal: String, @Body hashFields: HashMap<String, String>) : Call<ResponseBody>

    @PUT("/v1/ecommerce/locals/{idLocal}/orders/address")
    fun ecommerceAddress(@Path("idLocal") idLocal: String, @Body hashFields: HashMap<String, String>) : Call<ResponseBody>

    /**
     * Retrofit resolves a path without a leading slash against the base URL's path, but one with a
     * slash replaces that path.
     */
    @POST("v1/ecommerce/locals/{idLocal}/orders/tip")
    fun ecommerceTip(@Path("idLocal") idLocal: String, @Body hashFields: HashMap<String, String>) : Call<ResponseBody>

    @POST("v1/ecommerce/locals/{idLocal}/carts")
    fun ecommerceAddProduct(@Body cartRequest: PickupCartRequest, @Path("idLocal") idLocal: String) : Call<ResponseBody>

    @POST("v3/users/addresses")
    fun storeAddress(@Body request: AddressCreateRequest) : Call<ResponseBody>
}
