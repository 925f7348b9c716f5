/*
 * Keeps a locked list of registered delegates; reset disposes each one's Disposable value, resets
 * it and empties the list so delegates register again when next read.
 */
package ninja.shadowfox.shadow.common

import io.reactivex.disposables.Disposable
import java.util.LinkedList

class LazyDisposableManager : ResetManager {
    val managedDelegates = LinkedList<Resettable>()
    private var preReset: ((LinkedList<Resettable>) -> Boolean)? = null

    fun addPreResetListener(preReset: ((LinkedList<Resettable>) -> Boolean)?): ResetManager {
        this.preReset = preReset
        return this
    }

    override fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    override fun reset() {
        synchronized(managedDelegates) {
            // The listener sees the full list before anything is disposed or reset.
            preReset?.invoke(managedDelegates)
            managedDelegates.forEach { managed ->
                // A registered delegate has been read, so its value exists; that value is what
                // is disposed.
                val value = (managed as? ResettableLazy<*>)?.lazyHolder?.value ?: managed
                if (value is Disposable) {
                    value.dispose()
                }
                managed.reset()
            }
            // A delegate only rejoins after its rebuilt value is read again.
            managedDelegates.clear()
        }
    }
}
