package ninja.shadowfox.shadow.common

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Node used to watch for updates to a source of data.<br /><br />
 *
 * Have a [BehaviorRelay] used to provide easy way to always have the current data. Provides ways to
 * watch for changes and cache items from an [Observable].
 */
class CacheWatcher<T>(o: T? = null, private val refresh: (() -> Observable<T>)? = null)
{

	/**
	 * Seeded with the initial value, so a new observer at once gets the latest wrapper, whose data
	 * may be null.
	 */
	private val subject = BehaviorRelay.createDefault(OptionalErrorWrapper<T>(data = o))

	var returnCacheWithError = false

	fun currentValue(): T? = subject.value.data

	/**
	 * @return true if there is any data
	 */
	fun hasData() = currentValue() != null

	/**
	 * Adds a value to the subject, ready to be retrieved by anything observing the subject
	 */
	fun postValue(value: T?)
	{
		subject.accept(OptionalErrorWrapper(data = value))
	}

	fun postError(value: Throwable)
	{
		// Data is null here, so currentValue() returns null after an error. The previous value is
		// passed along only when returnCacheWithError is set.
		subject.accept(
				OptionalErrorWrapper<T>(
						null,
						value,
						if (returnCacheWithError) currentValue() else null))
	}

	/**
	 * Cache and return an [Observable]
	 *
	 * @see postValue
	 */
	fun cache(observable: Observable<T>): Observable<T>
	{
		// Side effect only: nothing is cached until the returned Observable is subscribed.
		return observable.doOnNext { postValue(it) }
	}

	/**
	 * Cache and return a [Single]
	 *
	 * @see postValue
	 */
	fun cache(observable: Single<T>): Single<T>
	{
		return observable.doOnSuccess { postValue(it) }
	}

	/**
	 * Closure must be used for this to work.
	 *
	 * @see postValue
	 */
	fun refreshCache(
			successCallback: ((T) -> Unit)? = null,
			failureCallback: ((t: Throwable) -> Unit)? = null
	)
	{
		// singleOrError fails a refresh that emits none or several values. Callbacks run on an io
		// thread. If refresh is null, failureCallback gets a RuntimeException.
		refresh?.invoke()
				?.singleOrError()
				?.subscribeOn(Schedulers.io())
				?.observeOn(Schedulers.io())
				?.subscribe({
					postValue(it)
					successCallback?.invoke(it)
				}, {
					failureCallback?.invoke(it)
				})
				?: failureCallback?.invoke(RuntimeException("refresh was not set"))
	}

	/**
	 * @return the events observable
	 */
	fun observeEvents(): Observable<OptionalErrorWrapper<T>> = subject

	/**
	 * @return an observable that emits values if any have been posted.
	 */
	fun observeValues(): Observable<T> = subject.flatMap {
		// Wrappers without data, such as errors or a null seed, are skipped.
		if (it.hasData()) Observable.just(it.data)
		else Observable.empty()
	}

	/**
	 * @return an observable that emits errors if any have been posted.
	 */
	fun observeErrors(): Observable<Throwable> = subject.flatMap {
		if (it.hasError()) Observable.just(it.error)
		else Observable.empty()
	}

}
