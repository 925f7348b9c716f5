/*
 * Base activity that sets the layout chosen by the subclass in onCreate and then calls onSetup.
 * Disposables returned by watchOnMain through watch are collected in a CompositeDisposable. A
 * pre-reset listener on subscriptionManager clears that CompositeDisposable.
 */
package ninja.shadowfox.shadow.common

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class ShadowActivity : AppCompatActivity() {
    protected val subscriptionManager: ResettableLazyManager by lazy {
        ResettableLazyManager().addPreResetListener {
            subscriptions.clear(); false
        }
    }

    protected val subscriptions by ResettableLazy(subscriptionManager) { CompositeDisposable() }

    abstract fun onSetup(savedInstanceState: Bundle?)

    protected abstract val layoutResource: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before onSetup, so subclasses can reach their views there.
        setContentView(layoutResource)
        onSetup(savedInstanceState)
    }

    protected fun <T : Any> Observable<T>.watch(watcher: (T) -> Unit) {
        subscriptions.add(watchOnMain(null, watcher))
    }
}
