/*
 * OkHttp interceptor that copies each outgoing request, adds a Bearer Authorization header built
 * from SessionStore's pickup value and passes the copy on.
 */
package pe.selriza.app.io.service

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pe.selriza.client.MesaApp
import pe.selriza.client.os.util.SessionStore

class TogoInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()

        val sessionStore = SessionStore.getInstance(MesaApp.getContext())
        // The store is read on every request, so a changed pickup value applies to the next call
        // without rebuilding the client.
        requestBuilder.addHeader("Authorization", "Bearer " + sessionStore.pickup)

        return chain.proceed(requestBuilder.build())
    }
}
