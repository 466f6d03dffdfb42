/*
 * Holds the base URLs, endpoint paths, A/B test codes and bundle or notification keys that the
 * app's network and screen code reads, all as static final strings. Every base URL reads the same
 * system property, selriza.server, and falls back to its own default host, so setting that
 * property points all of them at one server. Paths are relative, and segments in braces are
 * placeholders to fill before a request. Some paths start with a slash and others do not. The
 * values are fixed when the class is initialized, so the property must be set before this class is
 * first used.
 */
package pe.selriza.app.io.service;

public class MesaApiConstants {

    /**
     * Ends with a slash, as do the payment and pickup bases. Under RFC 3986 resolution, a path
     * without a leading slash, such as ACTION_GET_PAISES, is appended to this base's path. A path
     * with one, such as MAIN_PATH, replaces that path from the host root.
     */
    public static final String BASE_PRODUCTION_URL = System.getProperty("selriza.server", "https://gateway.booking-api.example") + "/";

    /**
     * Has the same default host as BASE_PICKUP_URL, so with no property set the two are equal
     * strings. With the property set, this and every other base take the property's value.
     */
    public static final String BASE_PAYMENT_URL = System.getProperty("selriza.server", "https://commerce.booking-api.example") + "/";

    public static final String GET_FILTER_DATA = "/index.php/cliente/getFilterData";

    public static final String TRIPADVISOR_PATH = "/index.php/local/obtenerLocales";

    public static final String TRIPADVISOR_PUSH_PATH = "/index.php/cliente/envioPushTripAdvisor";

    public static final String MAIN_PATH = "/index.php/cliente/inicio";

    public static final String IMAGE_UPLOAD_PATH = "/index.php/imagenes/subir";

    public static final String REVIEW_PATH = "/index.php/reviews/listar";

    public static final String LOCAL_PATH = "/index.php/cliente/getLocal";

    public static final String LOCAL_FAVORITE_PATH = "/index.php/local/accionLocalFavorito";

    public static final String LOCAL_LAST_MINUTE_PATH = "/index.php/cliente/getLocalesReservasCercanas";

    public static final String COMMENT_PHOTO_PATH = "/index.php/comentario/realizarComentario";

    public static final String SOCIAL_FB_PATH = "/index.php/facebook/listarAmigos";

    public static final String SOCIAL_LIST_PATH = "/index.php/amigo/listar";

    public static final String SOCIAL_PHONE_PATH = "/index.php/amigo/obtenerUsuarioPorTelefono";

    public static final String SOCIAL_UPDATE_FB_PATH = "/index.php/facebook/actualizarDatosUsuario";

    public static final String ACTION_GET_PAISES = "index.php/cliente/listarPaises";

    public static final String ACTION_GET_USER_DATA = "index.php/cliente/obtenerNacionalidad";

    public static final String ACTION_GET_ZONA_LOCAL = "index.php/cliente/getPaxData";

    public static final String ACTION_SAVE_USER_DATA = "index.php/cliente/guardarDatos";

    /**
     * The {envio_email_hash} segment is a placeholder that must be filled with the order's hash
     * before the path is requested.
     */
    public static final String URL_PATH_EXPERIENCE_SEND_EMAIL = "/v1/ecommerce/experiencies/order/{envio_email_hash}/send_emails";

    public static final String ACTION_GET_DATA_NETFLIX = "/index.php/cliente/categoriasNetflix";

    public static final String ACTION_GET_RESERVA_PROGRAMACION = "index.php/reservas/getProgramacionPorEspacioReserva";

    public static final String ACTION_GET_RESERVA_X_FECHA_LOCAL = "index.php/reservas/getProgramacionPorFechaYLocal";

    public static final String ACTION_GET_RESERVA_X_FECHA_HORA_LOCAL = "index.php/reservas/getProgramacionPorFechaHoraYLocal";

    public static final String BANK_DATA_SAVE_PATH = "/index.php/cliente/guardarDatosBancarios";

    public static final String ACTION_INFOREST_GET_SMS = "index.php/inforest/enviarSMSVerificacion";

    public static final String ACTION_INFOREST_POST_SMS = "index.php/inforest/verificarNumero";

    public static final String ACTION_INFOREST_GUARDAR_USUARIO = "index.php/inforest/guardarUsuarioPagar";

    public static final String ACTION_INFOREST_PAY = "index.php/inforest/pagar";

    public static final String ACTION_INFOREST_GUARDAR_TARJETA = "index.php/payments/guardarTarjetaCulqi";

    public static final String ACTION_INFOREST_TARJETAS_CULQI = "index.php/payments/obtenerTarjetasCulqi";

    public static final String ACTION_GET_HOME_SLIDERS = "v3/home_sliders";

    public static final String ACTION_INFOREST_PAGO_PARCIAL = "index.php/inforest/pagarParcial";
    /**
     * Takes the bill identifier in place of {bill}, while the partial-payment path above it has no
     * placeholder.
     */
    public static final String ACTION_INFOREST_CLOSE_BILL = "index.php/inforest/cerrarCuenta/{bill}";

    /**
     * {qr} carries the scanned code's value as a path segment, so a value containing a slash would
     * add segments unless it is URL-encoded.
     */
    public static final String ACTION_FAST_PAYMENT = "index.php/fastpayments/scanQR/{qr}";

    public static final String ACTION_GET_COMMENT_DETAIL = "index.php/comentario/detalleComentario";

    public static final String ACTION_GET_COMMENT_LIKE = "index.php/comentario/likeComentario";

    public static final String TEST_SHOW_LOGIN = "1";

    public static final String TEST_ACTION_LOGIN = "2";

    /**
     * The A, B and C values form variant groups. Each login or registration variant below is the
     * base value plus a digit, e.g. VALUE_TEST_A "AA" plus "1" gives VALUE_TEST_LOGIN_FB_A "AA1".
     */
    public static final String VALUE_TEST_A = "AA";

    public static final String VALUE_TEST_B = "BA";

    public static final String VALUE_TEST_C = "C";

    public static final String VALUE_TEST_LOGIN_FB_A = "AA1";

    public static final String VALUE_TEST_LOGIN_FB_B = "BA1";

    public static final String VALUE_TEST_LOGIN_FB_C = "C1";

    public static final String VALUE_TEST_LOGIN_GO_A = "AA2";

    public static final String VALUE_TEST_LOGIN_GO_B = "BA2";

    public static final String VALUE_TEST_LOGIN_GO_C = "C2";

    public static final String VALUE_TEST_LOGIN_EP_A = "AA3";

    public static final String VALUE_TEST_LOGIN_EP_B = "BA3";

    public static final String VALUE_TEST_LOGIN_EP_C = "C3";

    /**
     * Suffixes 1 to 4 keep the four groups distinct from AA1 to C4, so a new group needs a suffix
     * not yet used.
     */
    public static final String VALUE_TEST_REGISTRO_A = "AA4";

    public static final String VALUE_TEST_REGISTRO_B = "BA4";

    public static final String VALUE_TEST_REGISTRO_C = "C4";

    public static final String ACTION_NOTIFICATION_PATH = "/index.php/notificacion/listarNotificaciones";

    public static final String TRACKING_PATH = "/index.php/ab_test/tracking";

    public static final String MOTORES_RB_IPZONAS_IP = "/index.php/motores/rb_ipzonas";

    public static final String NEW_PATH = "/index.php/noticia/index";
    public static final String ACTION_EMPTY = "";

    public static final String ACTION_BANNERCUSTOM_PATH = "/v1/public/settings/ads";

    public static final String ACTION_BANNER_PATH = "/v1/settings/app";

    /*PICKUP*/

    public static final String BASE_TRACKER_URL = System.getProperty("selriza.server", "https://stats.booking-api.example");

    /**
     * The value equals the name, as with the BUNDLE_IS_ keys below, so each key stays unique as
     * long as the names differ.
     */
    public static final String BUNDLE_TYPE_BUY = "BUNDLE_TYPE_BUY";

    /**
     * Shares its default with BASE_PAYMENT_URL, so unless the property is set, both resolve to the
     * same commerce host.
     */
    public static final String BASE_PICKUP_URL = System.getProperty("selriza.server", "https://commerce.booking-api.example") + "/";

    public static final String ACTION_PICKUP_AUTH = "/v1/auth";

    public static final String NOTIFICATION_UPDATE_NETFLIX = "notification_update_netflix";
    public static final String NOTIFICATION_UPDATE_LOCALS = "notification_update_locals";

    public static final String PK_TOKEN = "pk_live_PLACEHOLDER";

    /**
     * Like BASE_TRACKER_URL, this has no trailing slash. Joining it to ACTION_PAYU_CREATE_TOKEN,
     * which starts with one, by plain concatenation leaves exactly one slash between host and
     * path. The shared property overrides this external host as well.
     */
    public static final String BASE_PAYU_URL = System.getProperty("selriza.server", "https://api.payulatam.com");

    public static final String ACTION_PAYU_CREATE_TOKEN = "/payments-api/4.0/service.cgi";

    public static final String ACTION_PILLS = "v1/marketing/pastillas";

    public static final String ACTION_PICKUP_LOCALS = "/v1/ecommerce/locals";

    /**
     * Most pickup paths below need {idLocal}. ACTION_PICKUP_PRODUCT adds {idProduct}, and the
     * paths with {idItem} also need a cart item identifier.
     */
    public static final String ACTION_PICKUP_LOCALS_PRODUCTS = "/v1/ecommerce/locals/{idLocal}/products";

    public static final String ACTION_PICKUP_PRODUCT = "/v1/ecommerce/locals/{idLocal}/products/{idProduct}";

    /**
     * Names the same carts resource as ACTION_PICKUP_GET_CART, differing only in the leading
     * slash.
     */
    public static final String ACTION_PICKUP_ADD_PRODUCT = "v1/ecommerce/locals/{idLocal}/carts";

    public static final String ACTION_PICKUP_GET_CART = "/v1/ecommerce/locals/{idLocal}/carts";

    public static final String ACTION_PICKUP_EDIT_ITEM = "/v1/ecommerce/locals/{idLocal}/products/{idProduct}/{idItem}";

    /**
     * Same string as ACTION_PICKUP_DELETE_ITEM, so only the request made with it tells an update
     * from a delete.
     */
    public static final String ACTION_PICKUP_UPDATE_ITEM = "/v1/ecommerce/locals/{idLocal}/carts/{idItem}";

    public static final String ACTION_PICKUP_GET_CART_LIGTH = "/v1/ecommerce/locals/{idLocal}/carts/light";

    public static final String ACTION_PICKUP_DELETE_ITEM = "/v1/ecommerce/locals/{idLocal}/carts/{idItem}";

    /**
     * Segment order here is carts before {idLocal}, the reverse of the locals/{idLocal}/carts
     * paths above.
     */
    public static final String ACTION_VALIDATE_CUPON = "/v1/ecommerce/carts/{idLocal}/coupons";

    public static final String ACTION_VALIDATE_AMEX_CUPON = "/v1/locals/{idLocal}/reservations/promotion_code";

    public static final String ACTION_PICKUP_PAY = "/v1/ecommerce/locals/{idLocal}/orders";

    /**
     * The save, get and delete credit-card paths are identical strings, so the operation is chosen
     * by the request, not the path.
     */
    public static final String ACTION_SAVE_CREDIT_CARDS = "/v1/users/credit_cards";

    public static final String ACTION_GET_CREDIT_CARDS = "/v1/users/credit_cards";

    public static final String ACTION_DELETE_CREDIT_CARDS = "/v1/users/credit_cards";

    public static final String ACTION_PICKUP_SELECT_CARD = "/v1/users/credit_cards/{idCard}";

    public static final String ACTION_HISTORY = "/v1/ecommerce/users/orders/history";

    public static final String ACTION_PICKUP_MANUAL = "/v1/ecommerce/locals/{idLocal}/orders/manual";

    /* EXPERIENCIAS */
    public static final String ACTION_EXPERIENCE_LIST = "/v1/ecommerce/experiencies";

    /**
     * {experienceId} must be filled for each experience path below except
     * ACTION_EXPERIENCE_RECORDS, and ACTION_EXPERIENCE_MOD_USER also takes {personId}.
     */
    public static final String ACTION_EXPERIENCE_DETAIL = "/v1/ecommerce/experiencies/{experienceId}";

    public static final String ACTION_EXPERIENCE_SELETED_DATE = "/v1/ecommerce/experiencies/{experienceId}/date";

    public static final String ACTION_EXPERIENCE_ADD_USER = "/v1/ecommerce/experiencies/{experienceId}/user";

    public static final String ACTION_EXPERIENCE_ADD_USERS = "/v1/ecommerce/experiencies/{experienceId}/users";

    public static final String ACTION_EXPERIENCE_MOD_USER = "/v1/ecommerce/experiencies/{experienceId}/user/{personId}";
    public static final String ACTION_EXPERIENCE_CART = "/v1/ecommerce/experiencies/{experienceId}/cart";

    public static final String ACTION_EXPERIENCE_CART_PAY = "/v1/ecommerce/experiencies/{experienceId}/cart/pay";

    public static final String ACTION_EXPERIENCE_RECORDS = "/v1/ecommerce/experiencies/records";

    public static final String ACTION_PICKUP_ADDRESS = "/v1/ecommerce/locals/{idLocal}/orders/address";

    public static final String ACTION_CANCEL = "/v1/ecommerce/users/orders/{idOrder}/cancel";

    public static final String ACTION_PICKUP_TIP = "v1/ecommerce/locals/{idLocal}/orders/tip";
    /* Prime */
    public static final String ACTION_PRIME_SUBSCRIPTION = "/v3/pay";
    public static final String ACTION_PRIME_UNSUBSCRIBE = "/v3/users/prime/unsubscribe";
    // reverse geocoding
    public static final String ACTION_REVERSE_GEOCODING = "/maps/api/geocode/json";
    //delete/deactivate user account
    public static final String ACTION_DELETE_USERS = "v3/users/account-deletion";
    public static final String ACTION_DELETE_REPORT = "v3/users/report";
    public static final String DEMO_MESA = "402";

    public static final String PROX_MESA = "PROXIMAMENTE";

    public static final String BUNDLE_IS_FILTER_ENABLE = "BUNDLE_IS_FILTER_ENABLE";

    public static final String BUNDLE_IS_TAKE_OUT = "BUNDLE_IS_TAKE_OUT";

    public static final String BUNDLE_IS_DELIVERY = "BUNDLE_IS_DELIVERY";

    public static final String BUNDLE_IS_GROUP_RESTAURANT = "BUNDLE_IS_GROUP_RESTAURANT";

    public static final String ACTION_GET_RESERVA_EDICION = "index.php/reservas/editarReserva";

    public static final String ASISTIO_PATH = "/index.php/check_in/asistio";

    public static final String ACTION_GET_LIST_ADDRESS = "/v3/users/addresses";
    public static final String ACTION_GET_USERS_DNI = "v3/users/dni";
    public static final String ACTION_GET_RESERVA_DATA_USUARIO = "index.php/reservas/listarReservasUsuarioRB";
    public static final String ACTION_VALIDATE_RESERVATION_TOKEN = "/v3/users/auth/reservations";
    public static final String ACTION_GUSTO_SHAZAM = "index.php/usuario_gusto/shazam";


    /* v2 search */
    public static final String URL_PATH_V2_GET_SEARCH_MAIN = "/v2/search/main";

    public static final String URL_PATH_V2_GET_TERM = "/v2/search/by_term";

    public static final String ACTION_SEARCH_AVAILABILITY = "/v2/search";

    public static final String FILTER_TERM_SEARCH_PATH = "/index.php/v2/search";

    public static final String ACTION_STORE_ADDRESS = "v3/users/addresses";
    /**
     * {addressId} picks one stored address. ACTION_STORE_ADDRESS and ACTION_GET_LIST_ADDRESS name
     * the collection itself, the first without a leading slash.
     */
    public static final String ACTION_UPDATE_DEFAULT_ADDRESS = "/v3/users/addresses/{addressId}";


    /**
     * Sits under index.php like FILTER_TERM_SEARCH_PATH, not under the bare /v2/search prefix used
     * by the search paths above.
     */
    public static final String FILTER_SEARCH_PATH = "/index.php/v2/filter/search";
}
