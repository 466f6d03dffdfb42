package pe.selriza.app.domain.pickup;

/**
 * Answer of the Amex promotion-code check: success as text ("true"/"false") and the message.
 */
public class MSAmexCupon {

    String success;
    String message;

    public MSAmexCupon(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
