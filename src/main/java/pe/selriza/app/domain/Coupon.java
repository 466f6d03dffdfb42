package pe.selriza.app.domain;

/**
 * A coupon offered as a filter. Only used as a list element type: no member is read.
 */
public class Coupon {
}
