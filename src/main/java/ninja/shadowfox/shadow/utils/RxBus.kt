/*
 * Adds a helper to AbstractRxBus that delivers bus events to a callback on the Android main
 * thread.
 */
package ninja.shadowfox.shadow.utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableContainer

import ninja.shadowfox.shadow.common.AbstractRxBus

object RxBus : AbstractRxBus() {
    fun watchOnMain(disposable: DisposableContainer, onNext: (Any) -> Unit) {
        // The subscription goes into the caller's container, so disposing the container ends
        // delivery.
        disposable.add(observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onNext(it)
            })
    }
}
