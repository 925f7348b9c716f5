package ninja.shadowfox.shadow_network.network

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Subscribes to a [PagedObject] on the io scheduler and delivers the outcome on the main thread.
 *
 * @param callback [NetworkCallback] to be notified.
 */
fun <T> Observable<PagedObject<T>>.getPage(callback: NetworkCallback<in PagedResult<T>>): Disposable {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pagedList ->
                val nextPage = pagedList.next?.let {
                    // A blank next link means the last page. A link without a page parameter also
                    // gives null; a non-numeric value makes toInt throw.
                    if (it.isBlank()) null
                    else Uri.parse(pagedList.next).getQueryParameter("page")?.toInt()
                }
                callback.onSuccess(PagedResult(pagedList.results, nextPage))
            }, {
                // HTTP status failures go to onError, all other throwables to onFatal.
                if (it is HttpException) callback.onError(it)
                else callback.onFatal(it)
            })
}

fun <T> Observable<PagedObject<T>>.pagedListTransformer() : Observable<List<T>> {
    return map { it.results }
}

/**
 * Emits the requested page followed by every later page until one has no next link.
 */
fun <T> getPageAndNext(page: Int, fetch: (page: Int) -> Observable<PagedObject<T>>): Observable<PagedObject<T>> {
    return fetch(page)
            .concatMap {
                when {
                    // Only a null next link ends the recursion. Later pages are requested as page
                    // + 1, not read from the link.
                    it.next == null -> Observable.just(it)
                    else -> Observable.just(it).concatWith(getPageAndNext(page + 1, fetch))
                }
            }
}

fun <T> getAllPages(fetch: (page: Int) -> Observable<PagedObject<T>>): Single<List<T>> {
    return getPageAndNext(0, fetch)
            .concatMap {
                Observable.fromIterable(it.results)
            }
            .subscribeOn(Schedulers.io())
            .cache()
            .toList()
}
