/*
 * Wraps a CompositeDisposable that is built on first use and registered with its own manager.
 * disposeAndReset disposes it and drops it, so the next add, remove or delete call gets a fresh
 * container.
 */
package ninja.shadowfox.shadow.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

class ResettableCompositeDisposable : DisposableContainer {
    val compositeManager: LazyDisposableManager by lazy {
        LazyDisposableManager()
    }

    val compositeDisposable by ResettableLazy(compositeManager) { CompositeDisposable() }

    fun disposeAndReset() {
        compositeManager.reset()
    }

    fun addAll(vararg ds: Disposable) = compositeDisposable.addAll(*ds)

    override fun add(d: Disposable) = compositeDisposable.add(d)

    override fun remove(d: Disposable) = compositeDisposable.remove(d)

    override fun delete(d: Disposable) = compositeDisposable.delete(d)
}
