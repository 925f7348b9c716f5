/*
 * RxJava helpers that split a Single's outcome into two callbacks, move observation to the Android
 * main thread with an optional subscribe scheduler, and hand streams to a CacheWatcher.
 */
package ninja.shadowfox.shadow.common

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ninja.shadowfox.shadow.utils.e

fun <T> Single<T>.splitSubscribe(onError: (throwable: Throwable) -> Unit, onSuccess: (data: T) -> Unit) =
    subscribe { data, throwable ->
        if (throwable != null)
            onError(throwable)
        else
            onSuccess(data)
    }


/**
 * When subScheduler is null, subscribeOn is skipped and upstream work runs on the subscribing
 * thread.
 */
fun <T> Observable<T>.observeMain(subScheduler: Scheduler? = null): Observable<T> = observeOn(AndroidSchedulers.mainThread()).let { observable ->
    subScheduler?.let {
        observable.subscribeOn(it)
    } ?: observable
}

fun <T> Single<T>.observeMain(subScheduler: Scheduler? = null): Single<T> = observeOn(AndroidSchedulers.mainThread()).let { single ->
    subScheduler?.let {
        single.subscribeOn(it)
    } ?: single
}

fun <T> Maybe<T>.observeMain(subScheduler: Scheduler? = null): Maybe<T> = observeOn(AndroidSchedulers.mainThread()).let { maybe ->
    subScheduler?.let {
        maybe.subscribeOn(it)
    } ?: maybe
}

fun <T> Observable<T>.watchOnMain(subScheduler: Scheduler? = null, watcher: (data: T) -> Unit) =
    observeMain(subScheduler)
        .doOnNext(watcher)
        .onErrorResumeNext { throwable: Throwable ->
            e("Error In Observable", t = throwable)
            // Errors are logged, then the stream completes empty, because the bare subscribe() has
            // no error handler.
            Observable.empty<T>()
        }
        .subscribe()

fun <T> Observable<T>.watcherCache(watcher: CacheWatcher<T>) = watcher.cache(this)

fun <T> Single<T>.watcherCache(watcher: CacheWatcher<T>) = watcher.cache(this)
