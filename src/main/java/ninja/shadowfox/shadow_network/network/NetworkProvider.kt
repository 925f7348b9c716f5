/*
 * Builds Retrofit service instances on shared OkHttp settings and keeps a registry of reset
 * managers grouped by key. Injectors added through addHttpClientInjector customise every builder
 * that httpClient() returns, and adding one resets all registered managers. createService layers
 * logging and an optional Authorization header on that builder, then wires in Gson conversion and
 * RxJava2 call adapters. The two strip methods turn failures into message text.
 */
package ninja.shadowfox.shadow_network.network

import android.util.Base64
import java.io.IOException
import ninja.shadowfox.shadow.common.ResetManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetworkProvider {
    private val httpClientInjectors = mutableListOf<(OkHttpClient.Builder) -> Unit>()
    /**
     * Each key maps to a set, so registering the same manager twice under one key keeps a single
     * entry.
     */
    private val resetManagers = HashMap<String, HashSet<ResetManager>>()

    fun addApiResetManager(key: String, manager: ResetManager) {
        resetManagers.getOrPut(key) { hashSetOf() }.add(manager)
    }

    fun resetAll() {
        resetManagers.keys.forEach { key ->
            resetManagers[key]!!.forEach { manager ->
                manager.reset()
            }
        }
    }

    fun resetKey(key: String) {
        resetManagers[key]?.forEach { manager -> manager.reset() }
    }

    fun addHttpClientInjector(injector: (OkHttpClient.Builder) -> Unit) {
        httpClientInjectors.add(injector)
        // Resets every registered manager after the injector is stored, so managers whose objects
        // are rebuilt through httpClient() can pick the injector up.
        resetAll()
    }

    /**
     * Returns a fresh builder on each call, with every injector applied in the order it was added.
     */
    fun httpClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder().let {
            httpClientInjectors.forEach { injector ->
                injector.invoke(it)
            }
            it
        }
    }

    fun <S> createNoAuthService(serviceClass: Class<S>, baseURL: String): S {
        return createService(serviceClass, null, baseURL)
    }

    fun <S> createBasicService(
        serviceClass: Class<S>,
        username: String,
        password: String,
        baseURL: String
    ): S {
        // For username u and password p, the credentials u:p encode to dTpw, giving the header
        // value Basic dTpw. NO_WRAP keeps line breaks out of the header.
        val credentials = "$username:$password"
        val basic = Base64.encodeToString(
            credentials.toByteArray(),
            Base64.NO_WRAP
        )
        return createService(
            serviceClass,
            "Basic $basic",
            baseURL
        )
    }

    fun <S> createService(serviceClass: Class<S>, token: String?, baseURL: String): S {
        val httpClient = httpClient()
        // Log Request and Response information
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Logging is added before the token interceptor, so the logged request is the one from
        // before Accept and Authorization are set.
        httpClient.addInterceptor(logging)

        token?.let {
            // With a null token no interceptor is added, which is how createNoAuthService sends
            // requests without these headers.
            httpClient.addInterceptor { chain: Interceptor.Chain ->
                val original = chain.request()
                val request = original.newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", it)
                    .method(original.method(), original.body())
                    .build()
                (chain.proceed(request))
            }
        }
        val client = httpClient.build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseURL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(serviceClass)
    }

    @Throws(IOException::class)
    fun stripMessageThrowable(error: Throwable): String {
        // An HttpException yields the raw error body text. Any other error yields its message, or
        // the fallback text when it has none.
        return (if (error is HttpException)
            stripMessage(error.response().errorBody())
        else
            error.message ?: "An unknown error occurred")
    }

    @Throws(IOException::class)
    fun stripMessage(error: ResponseBody?): String {
        // string() reads the whole body and closes it, so a body can give its text only once.
        return error?.string() ?: "An unknown error occurred"
    }
}
