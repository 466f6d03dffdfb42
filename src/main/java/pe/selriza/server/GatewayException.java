/*
 * Checked failure for gateway calls, carrying a server message or an underlying cause.
 */
package pe.selriza.server;

public class GatewayException extends Throwable {

    private static final long serialVersionUID = 1L;
    public GatewayException( Throwable cause) {
        super( cause);
    }

    public GatewayException(String error) {
        super( error);
    }
}
