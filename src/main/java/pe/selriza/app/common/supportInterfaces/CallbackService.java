/*
 * Declares two single-method callbacks: one receives an Exception on failure and the other
 * receives a typed result on success.
 */
package pe.selriza.app.common.supportInterfaces;

public interface CallbackService {

    interface ErrorCallback {
        void onError(Exception errorValue);
    }

    interface SuccessCallback<T> {
        void onSuccess(T result);
    }
}
