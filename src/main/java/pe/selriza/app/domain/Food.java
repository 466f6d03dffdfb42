package pe.selriza.app.domain;

/**
 * A food type of the filter data (cliente/getFilterData, listFood). Only used as a list element type: no member is read.
 */
public class Food {
}
