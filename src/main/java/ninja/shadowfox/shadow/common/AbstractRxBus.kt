/*
 * Event bus over one PublishRelay: accept hands any object only to current subscribers, and
 * subscribe adds each subscription to the given container for later disposal.
 */
package ninja.shadowfox.shadow.common

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.internal.disposables.DisposableContainer

abstract class AbstractRxBus
{
	val _bus = PublishRelay.create<Any>()

	open fun subscribe(disposable: DisposableContainer, onNext: (Any) -> Unit)
	{
		disposable.add(observable().subscribe(onNext))
	}

	fun accept(o: Any)
	{
		_bus.accept(o)
	}

	fun observable(): Observable<Any> = _bus

	fun hasObservers(): Boolean = _bus.hasObservers()
}
