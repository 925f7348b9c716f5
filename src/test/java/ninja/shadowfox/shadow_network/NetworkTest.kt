/*
 * Checks the network helpers against a local MockWebServer under Robolectric. It covers
 * authorization and Accept headers per service kind, cached APIs that injectors and resets
 * rebuild, error messages and callback routing, page following, and the image loader. Each test
 * queues responses in the order its calls use them and reads the requests back with takeRequest in
 * that same order.
 */
package ninja.shadowfox.shadow_network

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Single
import ninja.shadowfox.shadow_network.images.ImageLoader
import ninja.shadowfox.shadow_network.network.NetworkCallback
import ninja.shadowfox.shadow_network.network.NetworkInterface
import ninja.shadowfox.shadow_network.network.NetworkProvider
import ninja.shadowfox.shadow_network.network.PagedObject
import ninja.shadowfox.shadow_network.network.PagedResult
import ninja.shadowfox.shadow_network.network.SimpleNetworkCallback
import ninja.shadowfox.shadow_network.network.getAllPages
import ninja.shadowfox.shadow_network.network.getPage
import ninja.shadowfox.shadow_network.network.getPageAndNext
import ninja.shadowfox.shadow_network.network.pagedListTransformer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    interface Api {
        @GET("items")
        fun items(@Query("page") page: Int): Observable<PagedObject<String>>

        @GET("name")
        fun name(): Single<String>
    }

    /**
     * The server starts as the test object is built, and JUnit builds one object per test, so each
     * test gets its own server until stop shuts it down.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() = server.shutdown()

    /**
     * A null next becomes JSON null and any other value a quoted string, so page(null, "d") gives
     * {"count":9,"next":null,"previous":null,"results":["d"]}.
     */
    private fun page(next: String?, vararg items: String) =
            MockResponse().setBody("""{"count":9,"next":${next?.let { "\"$it\"" }},"previous":null,"results":[${items.joinToString { "\"$it\"" }}]}""")

    /**
     * Polls for up to five seconds, sleeping 10 ms and idling the main looper on each pass so
     * posted callbacks can run; the final assert fails the test if time ran out.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(condition())
    }

    @Test
    fun servicesSendTheirAuthorization() {
        val base = server.url("/").toString()
        repeat(3) { server.enqueue(MockResponse().setBody("\"ok\"")) }
        assertEquals("ok", NetworkProvider.createNoAuthService(Api::class.java, base).name().blockingGet())
        NetworkProvider.createBasicService(Api::class.java, "user", "pass", base).name().blockingGet()
        NetworkProvider.createService(Api::class.java, "Token abc", base).name().blockingGet()

        val requests = (1..3).map { server.takeRequest() }
        // The no-auth service sends no Authorization or Accept header, while the basic and token
        // services send their credential and ask for JSON.
        assertEquals(listOf(null, "Basic dXNlcjpwYXNz", "Token abc"), requests.map { it.getHeader("Authorization") })
        assertEquals(listOf(null, "application/json", "application/json"), requests.map { it.getHeader("Accept") })
    }

    @Test
    fun injectorsReachEveryClientAndResetTheApis() {
        val base = server.url("/").toString()
        var built = 0
        val holder = object : NetworkInterface<Api>() {
            override fun createApi(): Api { built++; return NetworkProvider.createNoAuthService(Api::class.java, base) }
        }
        val first = holder.api
        assertTrue(first === holder.api)

        NetworkProvider.addHttpClientInjector { it.addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("X-Client", "test").build()) } }
        server.enqueue(MockResponse().setBody("\"ok\""))
        holder.api.name().blockingGet()
        assertEquals("test", server.takeRequest().getHeader("X-Client"))
        // Adding an injector made the holder build a new API, so the header reached the request
        // and built is now 2.
        assertEquals(2, built)

        holder.reset()
        holder.api
        NetworkProvider.resetKey("")
        holder.api
        // reset and resetKey, as called here, each force one more build, so 2 plus 2 gives 4.
        assertEquals(4, built)
    }

    @Test
    fun errorsAreToldApart() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("bad input"))
        // materialize turns the thrown HttpException into an error notification, so it can be
        // taken out without a try block.
        val error = Observable.fromCallable { NetworkProvider.createNoAuthService(Api::class.java, server.url("/").toString()).name().blockingGet() }
                .materialize().blockingFirst().error!!
        assertEquals("bad input", NetworkProvider.stripMessageThrowable(error))
        assertEquals("offline", NetworkProvider.stripMessageThrowable(IOException("offline")))
        // An HTTP error gives its body, an IOException its message, and an IOException without a
        // message the fixed text.
        assertEquals("An unknown error occurred", NetworkProvider.stripMessageThrowable(IOException()))

        val routed = mutableListOf<String>()
        val callback = NetworkCallback.from<Int>({ routed.add("success $it") }, { routed.add("error ${it.code()}") }, { routed.add("fatal") })
        callback.onSuccess(1)
        callback.onError(error as HttpException)
        callback.onFatal(IOException())
        assertEquals(listOf("success 1", "error 400", "fatal"), routed)
        // A callback given only a success handler, and a SimpleNetworkCallback's default onFatal,
        // must take these calls without throwing.
        NetworkCallback.from<Int>({}).onError(error)
        object : SimpleNetworkCallback<Int>() { override fun onSuccess(data: Int) {} }.onFatal(IOException())
    }

    @Test
    fun pagesAreFollowedToTheEnd() {
        val api = NetworkProvider.createNoAuthService(Api::class.java, server.url("/").toString())
        val results = CopyOnWriteArrayList<Any>()
        server.enqueue(page("http://host/items?page=1", "a", "b"))
        api.items(0).getPage(object : SimpleNetworkCallback<PagedResult<String>>() {
            override fun onSuccess(data: PagedResult<String>) { results.add(data.results to data.nextPage) }
        })
        waitFor { results.size == 1 }
        server.enqueue(page("", "c"))
        api.items(1).getPage(NetworkCallback.from<PagedResult<String>>({ results.add(it.results to it.nextPage) }))
        waitFor { results.size == 2 }
        server.enqueue(MockResponse().setResponseCode(404))
        api.items(2).getPage(NetworkCallback.from<PagedResult<String>>({}, { results.add(it.code()) }, { results.add("fatal") }))
        waitFor { results.size == 3 }
        // A next URL ending page=1 gives nextPage 1, an empty next gives null, and the 404 reaches
        // the error handler with its code.
        assertEquals(listOf<Any>(listOf("a", "b") to 1, listOf("c") to null, 404), results)
        // Drains the three requests so the later takeRequest calls see only the paging ones.
        repeat(3) { server.takeRequest() }

        listOf(page("x", "a", "b"), page("x", "c"), page(null, "d")).forEach { server.enqueue(it) }
        // Pages keep being fetched while next is set and stop at the null one, giving one list per
        // page from page numbers 0, 1 and 2.
        assertEquals(listOf(listOf("a", "b"), listOf("c"), listOf("d")), getPageAndNext(0) { api.items(it) }.pagedListTransformer().toList().blockingGet())
        assertEquals(listOf("0", "1", "2"), (1..3).map { server.takeRequest().requestUrl.queryParameter("page") })

        listOf(page("x", "a", "b"), page(null, "c")).forEach { server.enqueue(it) }
        // getAllPages joins every page's results into one list.
        assertEquals(listOf("a", "b", "c"), getAllPages { api.items(it) }.blockingGet())
    }

    @Test
    fun imageLoaderBuildsPicassoFromTheContextItWasGiven() {
        val first = ImageLoader.picasso
        ImageLoader.setContext(RuntimeEnvironment.getApplication())
        // setContext builds a new Picasso instance, so it differs from the one read before.
        assertFalse(first === ImageLoader.picasso)
    }
}
