/*
 * An empty model class with no fields, constructors or methods.
 */
package pe.selriza.app.io.model;

public class TripadvisorRequest {

}
