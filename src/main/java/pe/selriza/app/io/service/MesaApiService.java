/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit's create builds its
 * implementation at runtime, as MesaTrackerManager does. Each method only builds a Call. Nothing
 * is sent until the caller runs execute or enqueue, and a Call can run only once. Most methods
 * return the raw ResponseBody and leave parsing to the caller, while the few typed returns depend
 * on the converter set in the Retrofit builder. Two request styles coexist: form-encoded POSTs to
 * index.php routes that usually carry a token field, and REST routes under v1, v2 and v3 that take
 * query maps, path values or converter-serialized bodies.
 */
package pe.selriza.app.io.service;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pe.selriza.app.io.model.AddressStatusRequest;
import pe.selriza.app.io.model.FilterDataResponse;
import pe.selriza.app.io.model.FilterSearhResponse;
import pe.selriza.app.io.model.GustoRequest;
import pe.selriza.app.io.model.LocalResponse;
import pe.selriza.app.io.model.NewResponse;
import pe.selriza.app.io.model.PickupCartRequest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MesaApiService {


    @FormUrlEncoded
    @POST("index.php/reservas/listarReservasUsuarioRB")
    Call<ResponseBody> getReservas(@Field("token") String token, @Field("idioma") String idioma);

    /**
     * Every map entry becomes a query parameter. Retrofit throws IllegalArgumentException for a
     * null key or value in a QueryMap, so an absent filter has to be left out of the map rather
     * than stored as null.
     */
    @GET("/v2/search/main")
    Call<ResponseBody> getSearchMain(@QueryMap HashMap<String, String> requestParams);

    @GET("/v2/search/by_term")
    Call<ResponseBody> getSearchTem(@QueryMap HashMap<String, String> requestParams);

    /**
     * A null argument to a single Query parameter is simply left out of the URL, so any of these
     * eight can be passed as null to omit it. Dates and pax counts also travel as strings.
     */
    @GET("/v2/search")
    Call<ResponseBody> getDatesAvailability(@Query("language") String language, @Query("country_code") String country_code,
                                            @Query("local_id") String local_id, @Query("type_reservation") String type_reservation,
                                            @Query("start_date") String start_date, @Query("end_date") String end_date,
                                            @Query("paxs") String paxs, @Query("user_id") String user_id);

    /**
     * FormUrlEncoded needs at least one Field or FieldMap parameter and sends the body as
     * application/x-www-form-urlencoded. Here the map is the whole form, so its keys must match
     * the server's field names exactly.
     */
    @FormUrlEncoded
    @POST("/index.php/cliente/inicio")
    Call<ResponseBody> getMain(@FieldMap HashMap<String, String> requestParams);

    @FormUrlEncoded
    @POST("/index.php/facebook/listarAmigos")
    Call<ResponseBody> postFB(@Field("token") String token);

    @FormUrlEncoded
    @POST("/index.php/facebook/actualizarDatosUsuario")
    Call<ResponseBody> updateFBToken(@Field("token") String token, @Field("accessToken") String accessToken, @Field("fbId") String fbId);


    /**
     * The "[]" is part of the field name. Passing an ArrayList makes Retrofit repeat the field
     * once per element, so a list of two numbers yields two telefono[] entries in the body, and an
     * empty list adds none.
     */
    @FormUrlEncoded
    @POST("/index.php/amigo/obtenerUsuarioPorTelefono")
    Call<ResponseBody> postPhones(@Field("token") String token, @Field("telefono[]") ArrayList<String> requestParams);

    @FormUrlEncoded
    @POST("index.php/cliente/guardarDatos")
    Call<ResponseBody> postSaveUserData(@FieldMap HashMap<String, String> requestParams);

    /**
     * Without FormUrlEncoded, the GustoRequest is written as the body by the configured converter,
     * so its wire format is whatever that converter produces from the object's fields.
     */
    @POST("index.php/usuario_gusto/shazam")
    Call<ResponseBody> postGusto(@Body GustoRequest body);


    @FormUrlEncoded
    @POST("index.php/cliente/obtenerNacionalidad")
    Call<ResponseBody> postGetUserData(@FieldMap HashMap<String, String> requestParams);


    @FormUrlEncoded
    @POST("index.php/cliente/listarPaises")
    Call<ResponseBody> postGetPaises(@FieldMap HashMap<String, String> requestParams);


    /**
     * A null ip is left out of the query string rather than sent as an empty value.
     */
    @GET("/index.php/motores/rb_ipzonas")
    Call<ResponseBody> getIp(@Query("ip") String ip);

    /**
     * With String values only, this body cannot hold nested structures. getFilterSearch sends the
     * same shape but has the converter map the reply into FilterSearhResponse.
     */
    @POST("/index.php/v2/search")
    Call<ResponseBody> getRestaurantFilterSearch(@Body HashMap<String, String> body);


    @POST("/index.php/v2/filter/search")
    Call<FilterSearhResponse> getFilterSearch(@Body HashMap<String, String> body);


    /**
     * The three schedule lookups hit different routes with the same FieldMap signature, and the
     * caller's map alone decides which parameters each route receives.
     */
    @FormUrlEncoded
    @POST("index.php/reservas/getProgramacionPorFechaHoraYLocal")
    Call<ResponseBody> getReservationSheduleDateHour(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/reservas/getProgramacionPorFechaYLocal")
    Call<ResponseBody> getReservationSheduleDate(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/reservas/getProgramacionPorEspacioReserva")
    Call<ResponseBody> getReservationSheduleSpaceReservation(@FieldMap HashMap<String, String> body);

    /**
     * getReservationZona, getReservationGuarantee and getReservationDirect post to the same
     * getPaxData route with identical signatures. They differ only in the map each caller builds,
     * so changing this route changes all three.
     */
    @FormUrlEncoded
    @POST("index.php/cliente/getPaxData")
    Call<ResponseBody> getReservationZona(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/cliente/getPaxData")
    Call<ResponseBody> getReservationGuarantee(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/cliente/getPaxData")
    Call<ResponseBody> getReservationDirect(@FieldMap HashMap<String, String> body);


    /**
     * This method posts to an edit route, not a read, and the map carries the whole edit request.
     */
    @FormUrlEncoded
    @POST("index.php/reservas/editarReserva")
    Call<ResponseBody> getReservationEditSpaceReservation(@FieldMap HashMap<String, String> body);


    /**
     * With a typed return, a 2xx body that the converter cannot map into NewResponse makes the
     * Call fail rather than hand back raw content.
     */
    @FormUrlEncoded
    @POST("/index.php/noticia/index")
    Call<NewResponse> getNews(@Field("token") String token, @Field("idioma") String idioma);

    @FormUrlEncoded
    @POST("/index.php/cliente/getFilterData")
    Call<FilterDataResponse> getListFood(@Field("token") String token);

    @FormUrlEncoded
    @POST("/index.php/amigo/listar")
    Call<ResponseBody> getListContacts(@Field("token") String token);

    @FormUrlEncoded
    @POST("/index.php/cliente/getLocal")
    Call<LocalResponse> getLocal(@Field("token") String token, @Field("idioma") String idioma, @Field("slugLocal") String slugLocal);

    @FormUrlEncoded
    @POST("/index.php/cliente/getLocalesReservasCercanas")
    Call<ResponseBody> getLocalsLastMinute(@Field("token") String token, @Field("idioma") String idioma);

    @FormUrlEncoded
    @POST("index.php/inforest/enviarSMSVerificacion")
    Call<ResponseBody> getSMS(@FieldMap HashMap<String, String> body);


    @FormUrlEncoded
    @POST("index.php/inforest/verificarNumero")
    Call<ResponseBody> postSMS(@FieldMap HashMap<String, String> body);


    /**
     * Like the rest of the index.php group, card data goes as form fields in the request body, not
     * in the URL.
     */
    @FormUrlEncoded
    @POST("index.php/payments/obtenerTarjetasCulqi")
    Call<ResponseBody>  getTarjetasCulqi(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/payments/guardarTarjetaCulqi")
    Call<ResponseBody>  postGuardarTarjeta(@FieldMap HashMap<String, String> body);


    @FormUrlEncoded
    @POST("index.php/inforest/guardarUsuarioPagar")
    Call<ResponseBody> postInforestGuardarUsuario(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/inforest/pagarParcial")
    Call<ResponseBody>  postPagoParcial(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/inforest/pagar")
    Call<ResponseBody>  postPay(@FieldMap HashMap<String, String> body);


    /**
     * The bill value is substituted into the path and percent-escaped. A null bill makes Retrofit
     * throw IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("index.php/inforest/cerrarCuenta/{bill}")
    Call<ResponseBody>  postCloseBill(@FieldMap HashMap<String, String> body,@Path("bill") String bill);

    /**
     * This shares its route with postCommentWithPhoto. This form variant sends idioma and no file,
     * while the multipart one sends validarReserva and a file but no idioma.
     */
    @FormUrlEncoded
    @POST("/index.php/comentario/realizarComentario")
    Call<ResponseBody>  postComment(@Field("comentario") String coment,@Field("titulo") String title,@Field("estrellas") String stars,@Field("idLocal") String idLocal,@Field("token") String token,@Field("idioma") String idioma);

    /**
     * The unnamed Part must be a MultipartBody.Part that carries its own name and filename. Every
     * named part is a RequestBody, so the caller wraps plain strings with a media type before
     * calling.
     */
    @Multipart
    @POST("/index.php/comentario/realizarComentario")
    Call<ResponseBody> postCommentWithPhoto(@Part MultipartBody.Part file,  @Part("comentario") RequestBody coment,
                                            @Part("titulo") RequestBody title, @Part("estrellas") RequestBody stars,
                                            @Part("idLocal") RequestBody idLocal,@Part("validarReserva") RequestBody  validarReserva, @Part("token") RequestBody  token);


    @FormUrlEncoded
    @POST("index.php/comentario/detalleComentario")
    Call<ResponseBody>  getOpiniones(@Field("token") String token,@Field("idComentario") String idComentario,@Field("idioma") String idioma);


    @FormUrlEncoded
    @POST("index.php/comentario/likeComentario")
    Call<ResponseBody>  postLikeComment(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/comentario/likeOpinion")
    Call<ResponseBody>  postLikeOpinion(@FieldMap HashMap<String, String> body);


    /**
     * The int page is converted with String.valueOf, so page 2 goes out as pagina=2. A primitive
     * cannot be null, so this field is always sent.
     */
    @FormUrlEncoded
    @POST("/index.php/reviews/listar")
    Call<ResponseBody>  getReviews(@Field("token") String token,@Field("idioma") String idioma,@Field("pagina") int pagina);


    @FormUrlEncoded
    @POST("/index.php/notificacion/listarNotificaciones")
    Call<ResponseBody>  getNotications(@Field("token") String token,@Field("idioma") String idioma);


    /**
     * This sends the same token-only form to the same route as getListContacts, so both calls
     * produce identical requests.
     */
    @FormUrlEncoded
    @POST("/index.php/amigo/listar")
    Call<ResponseBody>  getDataBank(@Field("token") String token);


    @FormUrlEncoded
    @POST("/index.php/cliente/guardarDatosBancarios")
    Call<ResponseBody>  postSaveBankForm(@FieldMap HashMap<String, String> body);


    @FormUrlEncoded
    @POST("/index.php/cliente/categoriasNetflix")
    Call<ResponseBody>  getNetflix(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("index.php/cliente/getVersionApp")
    Call<ResponseBody>  getAppVersion(@FieldMap HashMap<String, String> body);


    @FormUrlEncoded
    @POST("index.php/reservas/getProgramacionPorFechaYLocal")
    Call<ResponseBody>  getLocalRecommendation(@FieldMap HashMap<String, String> body);



    @FormUrlEncoded
    @POST("/index.php/check_in/asistio")
    Call<Response<Void>> postAsistio(@Field("token") String token,@Field("reservaId") String reservaId, @Field("asistio") String asistio);

    /**
     * This follows the same multipart rules as postCommentWithPhoto, with tipo and idLocal sent as
     * text parts next to the file.
     */
    @Multipart
    @POST("/index.php/imagenes/subir")
    Call<ResponseBody> postPhoto(@Part MultipartBody.Part file, @Part("titulo") RequestBody title,@Part("idLocal")  RequestBody idLocal, @Part("tipo")  RequestBody tipo, @Part("token")  RequestBody  token);


    /**
     * No token is sent, so the test id and value are the only form fields.
     */
    @FormUrlEncoded
    @POST("/index.php/ab_test/tracking")
    Call<Response<Void>> postTracking(@Field("idTest") String idTest,@Field("valueTest")  String valueTest);

    @FormUrlEncoded
    @POST("/index.php/cliente/envioPushTripAdvisor")
    Call<Response<Void>> postPushTripAdvisor(@Field("token") String token,@Field("tipo")  String tipo, @Field("id")  String id);

    /**
     * With no path on the POST, the Url argument supplies the whole address, either absolute or
     * relative to the base URL, so this call can reach a host other than the adapter's. Retrofit
     * rejects a null url.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postTrackerMesa(@Url String url, @FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST("/index.php/local/obtenerLocales")
    Call<ResponseBody>  postTripAdvisor(@Field("token") String token,@Field("idioma") String idioma, @Field("codigoPais")  String codigoPais,  @Field("remove_validation")  String remove_validation);


    @FormUrlEncoded
    @POST("/index.php/like/add")
    Call<ResponseBody>  postAddLike(@Field("token") String token,@Field("idioma") String idioma, @Field("moduloTipoId")  String moduloTipoId, @Field("moduloId")  String moduloId);

    @FormUrlEncoded
    @POST("/index.php/like/remove")
    Call<ResponseBody>  postRemoveLike(@Field("token") String token,@Field("idioma") String idioma, @Field("moduloTipoId")  String moduloTipoId, @Field("moduloId")  String moduloId);



    /** FIN MESA **/

    /**PICKUP**/

    @GET("/v1/ecommerce/locals/{idLocal}/carts")
    Call<ResponseBody>  pickupCart(@Path("idLocal") String idLocal, @QueryMap HashMap<String, String> body);


    /**
     * idLocal is percent-escaped into the path, and the QueryMap supplies every other parameter
     * under the same null rules as getSearchMain.
     */
    @GET("/v1/ecommerce/locals/{idLocal}/products")
    Call<ResponseBody>  pickupLocalProducts(@Path("idLocal") String idLocal, @QueryMap HashMap<String, String> body);

    @GET("/v1/ecommerce/locals")
    Call<ResponseBody>  pickupLocals(@QueryMap HashMap<String, String> body);

    @GET("/v1/auth")
    Call<ResponseBody>  pickupAuth(@QueryMap HashMap<String, String> body);

    @GET("/v1/ecommerce/users/orders/history")
    Call<ResponseBody>  pickupHistory(@QueryMap HashMap<String, String> body);

    /**
     * A PUT with no Body parameter makes Retrofit send an empty request body, so all inputs travel
     * in the path and query string.
     */
    @PUT("/v1/ecommerce/users/orders/{idOrder}/cancel")
    Call<ResponseBody>  pickupCancelOrder(@Path("idOrder") String idOrder, @QueryMap HashMap<String, String> body);


    /**
     * The PickupCartRequest is serialized as the body. pickupAddProduct uses the same model to
     * post to the carts collection.
     */
    @PUT("/v1/ecommerce/locals/{idLocal}/carts/{idItem}")
    Call<ResponseBody>  pickupUpdateProduct(@Path("idLocal") String idLocal, @Path("idItem") String idItem, @Body PickupCartRequest body);

    /**
     * A DELETE here carries no body, so the item is named by the path and any extra data goes in
     * the query string.
     */
    @DELETE("/v1/ecommerce/locals/{idLocal}/carts/{idItem}")
    Call<ResponseBody>  pickupDeleteItem(@Path("idLocal") String idLocal, @Path("idItem") String idItem, @QueryMap HashMap<String, String> body);

    @GET("/v1/ecommerce/locals/{idLocal}/products/{idProduct}/{idItem}")
    Call<ResponseBody>  pickupEditProduct(@Path("idLocal") String idLocal, @Path("idProduct") String idProduct,@Path("idItem") String idItem, @QueryMap HashMap<String, String> body);

    /**
     * Unlike the neighboring "/v1/..." routes, this path has no leading slash, so it resolves
     * below the base URL's path. ecommerceAddProduct declares the identical request.
     */
    @POST("v1/ecommerce/locals/{idLocal}/carts")
    Call<ResponseBody>  pickupAddProduct(@Body PickupCartRequest body, @Path("idLocal") String idLocal);


    @GET("/v1/ecommerce/locals/{idLocal}/products/{idProduct}")
    Call<ResponseBody>  pickupProduct(@Path("idLocal") String idLocal, @Path("idProduct") String idProduct, @QueryMap HashMap<String, String> body);


    @GET("/v1/ecommerce/locals/{idLocal}/carts/light")
    Call<ResponseBody>  pickupCartLigth(@Path("idLocal") String idLocal, @QueryMap HashMap<String, String> body);


    @POST("/v1/ecommerce/carts/{idLocal}/coupons")
    Call<ResponseBody>  pickupPostCupon(@Path("idLocal") String idLocal, @Body HashMap<String, String> body);

    @DELETE("/v1/ecommerce/carts/{idLocal}/coupons")
    Call<ResponseBody>  pickupDeleteCupon(@Path("idLocal") String idLocal, @QueryMap HashMap<String, String> body);

    @POST("/v1/ecommerce/locals/{idLocal}/orders")
    Call<ResponseBody>  pickupPay(@Path("idLocal") String idLocal,@Body HashMap<String, String> body);

    @PUT("/v1/ecommerce/locals/{idLocal}/orders/address")
    Call<ResponseBody>  ecommerceAddress(@Path("idLocal") String idLocal,@Body HashMap<String, String> body);


    @POST("/v1/ecommerce/locals/{idLocal}/orders/manual")
    Call<ResponseBody>  ecommerceManual(@Path("idLocal") String idLocal, @Body HashMap<String, String> body);


    /**
     * This matches pickupAddProduct in method, relative route and body type, so the two build the
     * same request.
     */
    @POST("v1/ecommerce/locals/{idLocal}/carts")
    Call<ResponseBody> ecommerceAddProduct(@Body PickupCartRequest body, @Path("idLocal") String idLocal);

    @GET("/v1/users/credit_cards")
    Call<ResponseBody>  creditCards(@QueryMap HashMap<String, String> queryParams);

    /**
     * deleteCreditCard and saveCreditCard are identical POSTs to one route. Only the body the
     * caller supplies can tell the server which action is meant.
     */
    @POST("/v1/users/credit_cards")
    Call<ResponseBody>  deleteCreditCard (@Body HashMap<String, String> body);

    @POST("/v1/users/credit_cards")
    Call<ResponseBody>  saveCreditCard (@Body HashMap<String, String> body);

    /**
     * Only a path value is given, so Retrofit sends the PUT with an empty body.
     */
    @PUT("/v1/users/credit_cards/{idCard}")
    Call<ResponseBody>  pickupSelectCard (@Path("idCard") String idCard);

    @POST("/v3/users/auth/reservations")
    Call<ResponseBody>  pickupReservationToken(@Body HashMap<String, String> body);

    /**
     * No token, query or body is passed, so the request carries only what the underlying client
     * adds.
     */
    @GET("/v3/users/addresses")
    Call<ResponseBody>  getListAddress();

    /**
     * The int id goes through String.valueOf into the path, so id 15 builds
     * /v3/users/addresses/15.
     */
    @PUT("/v3/users/addresses/{addressId}")
    Call<ResponseBody>  updateDefaultAddress (@Path("addressId") int addressId, @Body AddressStatusRequest body);

    @GET("/v1/settings/app")
    Call<ResponseBody>  getBanners (@Query("token") String token,@Query("country_code") String country_code);

    @GET("/v1/public/settings/ads")
    Call<ResponseBody>  getBannerCustom (@Query("token") String token,@Query("language") String language,@Query("zone") String zone,@Query("client") String client);

    @POST("/v3/pay")
    Call<ResponseBody>  primePayment (@Body HashMap<String, String> body);

    @GET("/v1/ecommerce/experiencies")
    Call<ResponseBody>  experienceList (@QueryMap HashMap<String, String> queryParams);

    @GET("/v1/ecommerce/experiencies/{experienceId}")
    Call<ResponseBody>  experienceDetail (@Path("experienceId") String experienceId, @QueryMap HashMap<String, String> queryParams);

    /**
     * The map-of-maps type makes each top-level key hold its own string map, so the converter
     * writes a two-level structure.
     */
    @POST("/v1/ecommerce/experiencies/{experienceId}/date")
    Call<ResponseBody>  experienceDetailDate (@Path("experienceId") String experienceId ,@Body HashMap<String, HashMap<String, String>> body);

    @POST("/v1/ecommerce/experiencies/{experienceId}/user")
    Call<ResponseBody>  experienceAddUser (@Path("experienceId") String experienceId ,@Body HashMap<String, String> body);

    @DELETE("/v1/ecommerce/experiencies/{experienceId}/user/{personId}")
    Call<ResponseBody>  experienceDeleteUser (@Path("experienceId") String experienceId ,@Path("personId") String personId,@QueryMap HashMap<String, String> queryParams);

    @PUT("/v1/ecommerce/experiencies/{experienceId}/user/{personId}")
    Call<ResponseBody>  experienceUpdateUser (@Path("experienceId") String experienceId ,@Path("personId") String personId,@Body HashMap<String, String> body);

    /**
     * Object values let this body mix strings, numbers, lists or maps, and their encoding is left
     * to the converter.
     */
    @PUT("/v1/ecommerce/experiencies/{experienceId}/users")
    Call<ResponseBody>  experienceUpdateUsers (@Path("experienceId") String experienceId ,@Body HashMap<String, Object> body);

    @GET("/v1/ecommerce/experiencies/{experienceId}/cart")
    Call<ResponseBody>  experienceCart (@Path("experienceId") String experienceId, @QueryMap HashMap<String, String> queryParams);

    @POST("/v1/ecommerce/experiencies/{experienceId}/cart/pay")
    Call<ResponseBody>  experiencePay (@Path("experienceId") String experienceId ,@Body HashMap<String, String> body);


    /**
     * This and the next two v3 user routes lack a leading slash, so they resolve below the base
     * URL's path.
     */
    @POST("v3/users/account-deletion")
     Call<ResponseBody>  userDeletion (@Body HashMap<String, String> body);

    @POST("v3/users/report")
     Call<ResponseBody>  userReport (@Body HashMap<String, String> body);


    @PUT("v3/users/dni")
    Call<ResponseBody>  updateUsersDNI (@Body HashMap<String, String> body);

    /**
     * This is the one method here that takes the Authorization header as an argument. A null auth
     * makes Retrofit leave the header out rather than send it empty.
     */
    @POST("/v1/locals/{idLocal}/reservations/promotion_code")
    Call<ResponseBody>  pickupAmexCupon (@Header("Authorization") String auth, @Path("idLocal") String idLocal, @Body HashMap<String, String> body);

    //PRIME
    @POST("/v3/users/prime/unsubscribe")
    Call<ResponseBody>  primeUnsubscribe (@Body HashMap<String, String> body);

    /**experencias**/

    @GET("/v1/ecommerce/experiencies/records")
    Call<ResponseBody>  experienceRecords (@QueryMap HashMap<String, String> queryParams);

    /**
     * The hash is percent-escaped into the path, and reserved characters in it cannot split the
     * route.
     */
    @GET("/v1/ecommerce/experiencies/order/{envio_email_hash}/send_emails")
    Call<ResponseBody>  sendEmail (@Path("envio_email_hash") String envio_email_hash, @QueryMap HashMap<String, String> queryParams);


    /**
     * The relative path resolves below the base URL's path, unlike the "/v1/ecommerce/..." routes
     * above.
     */
    @GET("v1/marketing/pastillas")
    Call<ResponseBody>  pickupPills (@QueryMap HashMap<String, String> queryParams);

    /**
     * PAYU
     */
    @Headers("Accept: application/json")
    @POST("/payments-api/4.0/service.cgi")
    Call<ResponseBody> payuCreateToken(@Body HashMap<String,Object> body);


    /** FIN PICKUP **/



    /**INICIO MESA 247**/

    @FormUrlEncoded
    @POST("/index.php/local/accionLocalFavorito")
    Call<ResponseBody> postFavorite(@FieldMap HashMap<String, String> body);

    /**
     * The qr value goes into the URL while the token travels in the form body. A "/" inside qr is
     * escaped as %2F, so it stays one path segment.
     */
    @FormUrlEncoded
    @POST("index.php/fastpayments/scanQR/{qr}")
    Call<ResponseBody> postFastPayment(@Field("token") String token, @Path("qr") String qr);

    /**
     * The relative path has no leading slash, and the map becomes the query string.
     */
    @GET("v3/home_sliders")
    Call<ResponseBody> getSliders(@QueryMap HashMap<String, String> body);



}
