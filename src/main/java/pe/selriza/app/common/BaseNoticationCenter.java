/*
 * Receiver for posted notifications; the payload is an untyped Object that the implementer must
 * cast.
 */
package pe.selriza.app.common;

public interface BaseNoticationCenter {
    void onPostNotification(Object data);
}
