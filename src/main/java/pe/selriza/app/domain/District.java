package pe.selriza.app.domain;

/**
 * A district of the filter data (cliente/getFilterData, listDistrict). Only used as a list element type: no member is read.
 */
public class District {
}
