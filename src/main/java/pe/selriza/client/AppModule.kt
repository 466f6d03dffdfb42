/*
 * Declares Koin singletons: one OkHttp client carrying TogoInterceptor, a Retrofit TogoApiService
 * on the pickup base URL that uses that client and reads JSON with Gson, and a Places client built
 * from the Android context. The second module builds the repositories from definitions that Koin
 * resolves by type.
 */
package pe.selriza.client

import com.google.android.libraries.places.api.Places
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pe.selriza.app.io.service.MesaApiConstants
import pe.selriza.app.io.service.TogoApiService
import pe.selriza.app.io.service.TogoInterceptor
import pe.selriza.app.ui.activity.main.location.repository.MSLocationRepository
import pe.selriza.mvvm.ui.ecommerce.MSPickUpCartRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The commerce API (with the pickup bearer token) and the Places client. */
val networkModule = module {
    // The get() in the Retrofit builder resolves to this client, so every TogoApiService call goes
    // through the interceptor.
    single { OkHttpClient.Builder().addInterceptor(TogoInterceptor()).build() }
    single<TogoApiService> {
        Retrofit.Builder()
            .baseUrl(MesaApiConstants.BASE_PICKUP_URL)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TogoApiService::class.java)
    }
    single { Places.createClient(androidContext()) }
}

/** The repositories of the address search and the to-go cart. */
val togoModule = module {
    // Both arguments are looked up by type among the registered singletons.
    single { MSLocationRepository(get(), get()) }
    single { MSPickUpCartRepository(get()) }
}
