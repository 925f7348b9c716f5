/*
 * Tests the RxJava helpers: RxBus event delivery, the main-thread scheduling extensions,
 * CacheWatcher's cached values and errors, resettable lazies with their managers, and
 * ResettableCompositeDisposable. Work sent to the Android main thread runs only when the
 * Robolectric main looper is idled, so idle and waitFor drive it. waitFor also sleeps between
 * tries to give io-scheduler work time to finish.
 */
package ninja.shadowfox.shadow.common

import android.os.Looper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ninja.shadowfox.shadow.utils.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RxTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to five seconds, idling the main looper between tries, then asserts the
     * condition, so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
        assertTrue(condition())
    }

    @Test
    fun theBusReachesEverySubscriberAndWatchersOnTheMainThread() {
        val container = CompositeDisposable()
        val onMain = CopyOnWriteArrayList<Pair<Any, Boolean>>()
        val plain = mutableListOf<Any>()
        // watchOnMain records whether each event arrived on the main looper, while subscribe
        // records events wherever they arrive.
        RxBus.watchOnMain(container) { onMain.add(it to (Looper.myLooper() == Looper.getMainLooper())) }
        RxBus.subscribe(container) { plain.add(it) }
        assertTrue(RxBus.hasObservers())

        // The worker is joined so the event has been sent before the main looper is idled.
        Thread { RxBus.accept("from a worker") }.apply { start(); join() }
        idle()
        // The main-thread watcher gets the worker's event only after idling, and on the main
        // looper.
        assertEquals(listOf("from a worker" to true), onMain)
        assertEquals(listOf<Any>("from a worker"), plain)

        // Clearing the container disposes both subscriptions, so "late" reaches neither list.
        container.clear()
        RxBus.accept("late")
        idle()
        assertEquals(1, plain.size)
    }

    @Test
    fun mainThreadHelpers() {
        val seen = CopyOnWriteArrayList<Boolean>()
        // Each helper delivers to the main looper work that was subscribed on the io scheduler.
        Observable.just(1).watchOnMain(Schedulers.io()) { seen.add(Looper.myLooper() == Looper.getMainLooper()) }
        Single.just(1).observeMain(Schedulers.io()).subscribe { _ -> seen.add(Looper.myLooper() == Looper.getMainLooper()) }
        Maybe.just(1).observeMain().subscribe { seen.add(Looper.myLooper() == Looper.getMainLooper()) }
        waitFor { seen.size == 3 }
        assertEquals(listOf(true, true, true), seen)

        // After the error the returned disposable counts as disposed.
        val failing = Observable.error<Int>(IllegalStateException("boom")).watchOnMain { seen.add(false) }
        idle()
        assertTrue(failing.isDisposed)

        val split = mutableListOf<String>()
        // The error handler comes first and the success handler second.
        Single.just(2).splitSubscribe({ split.add("error") }, { split.add("got $it") })
        Single.error<Int>(IllegalStateException()).splitSubscribe({ split.add("error") }, { split.add("got $it") })
        assertEquals(listOf("got 2", "error"), split)
    }

    @Test
    fun cacheWatcherKeepsValuesAndErrors() {
        val watcher = CacheWatcher<String>()
        val values = watcher.observeValues().test()
        val errors = watcher.observeErrors().test()
        assertFalse(watcher.hasData())

        watcher.postValue("a")
        // watcherCache posts each value of the stream it wraps to the watcher, so values arrive as
        // a, b, c and the latest is current.
        Observable.just("b").watcherCache(watcher).subscribe()
        Single.just("c").watcherCache(watcher).subscribe()
        assertEquals("c", watcher.currentValue())
        values.assertValues("a", "b", "c")

        val boom = IllegalStateException("boom")
        watcher.postError(boom)
        // Posting an error clears the current value.
        assertNull(watcher.currentValue())
        errors.assertValues(boom)
        watcher.postValue("d")
        watcher.returnCacheWithError = true
        watcher.postError(boom)
        // With returnCacheWithError set, the error event carries the last cached value "d".
        // blockingFirst returns at once, so observeEvents hands a new subscriber the latest event.
        assertEquals("d", watcher.observeEvents().blockingFirst().cachedValue)

        val refreshed = CopyOnWriteArrayList<Any>()
        CacheWatcher<String>(refresh = { Observable.just("fresh") }).apply {
            // The first callback gets the refreshed value and the second gets the error.
            refreshCache({ refreshed.add(it) }, { refreshed.add(it) })
            waitFor { refreshed.isNotEmpty() }
            assertEquals("fresh", currentValue())
        }
        // A refresh whose stream gives two values fails with IllegalArgumentException, and a
        // watcher without a refresh function fails with "refresh was not set".
        CacheWatcher<String>(refresh = { Observable.just("x", "y") }).refreshCache(null, { refreshed.add(it.javaClass.simpleName) })
        CacheWatcher<String>().refreshCache(null, { refreshed.add(it.message!!) })
        waitFor { refreshed.size == 3 }
        // The refreshes finish in no fixed order, so the results are compared as a set.
        assertEquals(setOf("fresh", "refresh was not set", "IllegalArgumentException"), refreshed.toSet())
    }

    @Test
    fun resettableLaziesAreRebuiltAfterTheirManagerResets() {
        var built = 0
        val heard = mutableListOf<Int>()
        // The pre-reset listener receives the managed lazies; here it records their count and
        // returns false.
        val manager = ResettableLazyManager().addPreResetListener { heard.add(it.size); false }
        val holder = object {
            val value by resettableLazy(manager) { ++built }
        }
        assertEquals(1, holder.value)
        assertEquals(1, holder.value)
        // Resetting drops the built value, so the next read builds again and gives 2.
        manager.reset()
        assertEquals(listOf(1), heard)
        assertEquals(2, holder.value)

        val disposing = LazyDisposableManager()
        disposing.addPreResetListener { heard.add(-it.size); false }
        val held = object {
            val disposable by resettableLazy(disposing) { Disposables.empty() }
        }
        val first = held.disposable
        // LazyDisposableManager disposes what its lazy held, so the old disposable is disposed and
        // the rebuilt one is not. heard gains -1 only, from this manager's own listener.
        disposing.reset()
        assertEquals(listOf(1, -1), heard)
        assertTrue(first.isDisposed)
        assertFalse(held.disposable.isDisposed)
    }

    @Test
    fun resettableCompositeDisposableDisposesAndStartsAnew() {
        val composite = ResettableCompositeDisposable()
        val subject = PublishSubject.create<Int>()
        val seen = mutableListOf<Int>()
        composite.add(subject.subscribe { seen.add(it) })
        val first = composite.compositeDisposable
        subject.onNext(1)

        // Disposes the current composite, so 2 is never seen, and replaces it with a new one that
        // later additions join.
        composite.disposeAndReset()
        subject.onNext(2)
        assertEquals(listOf(1), seen)
        assertTrue(first.isDisposed)
        composite.addAll(subject.subscribe { seen.add(it * 10) })
        subject.onNext(3)
        assertEquals(listOf(1, 30), seen)
        assertFalse(composite.compositeDisposable === first)
    }
}
