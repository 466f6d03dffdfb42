package pe.selriza.app.domain;

/**
 * A star rating offered as a filter. Only used as a list element type: no member is read.
 */
public class Star {
}
