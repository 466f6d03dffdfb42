/*
 * Shared constants: integer type codes, Bundle keys, request codes and banner values. Numbers
 * repeat across groups, so a code only has a meaning inside its own group.
 */
package pe.selriza.app.common;

public class Constant {

    /**
     * Type codes run from 1 to 7; TYPE_COVER_SELECTED and TYPE_COVER_ALL reuse 1 and 2 as a
     * separate group.
     */
    public static final int TYPE_DELIVERY = 1;
    public static final int TYPE_WHEN = 2;
    public static final int TYPE_COVER = 3;
    public static final int TYPE_STAR = 4;
    public static final int TYPE_COUPON = 5;
    public static final int TYPE_FOOD = 6;
    public static final int TYPE_DISTRICT = 7;
    public static final int TYPE_COVER_SELECTED = 1;
    public static final int TYPE_COVER_ALL = 2;
    /**
     * BUNDLE_DELIVERY is 2 and BUNDLE_TAKE_OUT is 1, the reverse of TYPE_ITEM_DELIVERY (1) and
     * TYPE_ITEM_TAKEOUT (2), so a value from one pair must not be checked against the other.
     */
    public static final int BUNDLE_DELIVERY = 2;
    public static final int BUNDLE_TAKE_OUT = 1;
    /**
     * Each key string equals its constant's name, so the keys stay unique as long as the names do.
     */
    public static final String BUNDLE_TYPE_PURCHASE = "BUNDLE_TYPE_PURCHASE";
    public static final String BUNDLE_LOCATION_OBJ_ADDRESS = "BUNDLE_LOCATION_OBJ_ADDRESS";
    public static final String BUNDLE_LOCATION_ADDRESS_SCREEN = "BUNDLE_LOCATION_ADDRESS_SCREEN";
    public static final String BUNDLE_LIST_ADDRESS = "BUNDLE_LIST_ADDRESS";
    public static final String BUNDLE_IS_FIRST_CALLED = "BUNDLE_IS_FIRST_CALLED";
    public static final String BUNDLE_IS_SHOWED_MAP = "BUNDLE_IS_SHOWED_MAP";
    public static final String BUNDLE_TXT_ALIAS = "BUNDLE_TXT_ALIAS";
    public static final String BUNDLE_TXT_ADDRESS = "BUNDLE_TXT_ADDRESS";
    public static final String BUNDLE_TXT_REFERENCE = "BUNDLE_TXT_REFERENCE";
    public static final String BUNDLE_TXT_LOTE = "BUNDLE_TXT_LOTE";
    public static final String BUNDLE_TXT_ADDRESS_GOOGLE = "BUNDLE_TXT_ADDRESS_GOOGLE";
    public static final String BUNDLE_LATITUDE = "BUNDLE_LATITUDE";
    public static final String BUNDLE_LONGITUDE = "BUNDLE_LONGITUDE";
    public static final String BUNDLE_PICKUP_CURRENT_DATE = "BUNDLE_PICKUP_CURRENT_DATE";
    public static final String BUNDLE_PICKUP_CURRENT_HOUR = "BUNDLE_PICKUP_CURRENT_HOUR";
    public static final String BUNDLE_PICKUP_LIST_DAYS = "BUNDLE_PICKUP_LIST_DAYS";
    public static final String BUNDLE_PHOTO = "BUNDLE_PHOTO";
    public static final String ERROR_EXCEPTION_TOKEN_SERVER = "ERROR_EXCEPTION_TOKEN_SERVER";
    public static final String BUNDLE_TXT_DISTRICT = "BUNDLE_TXT_DISTRICT";
    public static final String BUNDLE_TXT_INSIDE_NUMBER = "BUNDLE_TXT_INSIDE_NUMBER";
    public static final String BUNDLE_TXT_INSIDE_TYPE = "BUNDLE_TXT_INSIDE_TYPE";
    public static final int TYPE_ITEM_DELIVERY = 1;
    public static final int TYPE_ITEM_TAKEOUT = 2;
    /**
     * TYPE_ITEM_SOON, TODAY and TOMORROW reuse 1 to 3, overlapping the delivery and takeout codes
     * just above.
     */
    public static final int TYPE_ITEM_SOON = 1;
    public static final int TYPE_ITEM_TODAY = 2;
    public static final int TYPE_ITEM_TOMORROW = 3;

    /**
     * Three distinct codes, 501 to 503.
     */
    public static final int REQUEST_CODE1 = 501;
    public static final int REQUEST_CODE2 = 502;
    public static final int REQUEST_CODE3 = 503;

    //Banners
    public static final String BANNER_MI_CUENTA_VALUE = "1";
    public static final String BANNER_MI_RESERVA_VALUE = "2";
    public static final String BANNER_MIS_PUNTOS_VALUE = "3";
    public static final String BANNER_PUNTOS_GRATIS_VALUE = "4";
    public static final String BANNER_NOTIFICACIONES_VALUE = "5";
    public static final String BANNER_AMIGOS_VALUE = "6";
}
