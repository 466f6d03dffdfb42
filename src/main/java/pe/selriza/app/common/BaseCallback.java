/*
 * Result callback for a request: onSuccess receives the value, and onError receives a
 * MesaApiError.
 */
package pe.selriza.app.common;

import pe.selriza.app.io.service.MesaApiError;

public interface BaseCallback<T>{
    void onSuccess(T t);
    void onError(MesaApiError error);
}
