/*
 * Records whether a purchase is for delivery, takeout or neither, as two independent flags. It is
 * Serializable, so it can be passed through Java serialization.
 */
package pe.selriza.app.domain;

import java.io.Serializable;

public class TypePurchase implements Serializable {
    private boolean isDelivery;
    private boolean isTakeout;

    /**
     * Both flags false means neither mode is chosen; nothing in this class stops both from being
     * true.
     */
    public TypePurchase() {
        this.isDelivery = false;
        this.isTakeout = false;
    }

    public TypePurchase(boolean isDelivery, boolean isTakeout) {
        this.isDelivery = isDelivery;
        this.isTakeout = isTakeout;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public boolean isTakeout() {
        return isTakeout;
    }

    public void setTakeout(boolean takeout) {
        isTakeout = takeout;
    }
}
