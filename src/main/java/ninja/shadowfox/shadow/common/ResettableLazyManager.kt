/*
 * Uses the same locked register-and-reset list as the disposing manager, but reset only calls
 * reset on each delegate and disposes nothing.
 */
package ninja.shadowfox.shadow.common

import java.util.LinkedList

class ResettableLazyManager : ResetManager {
    val managedDelegates = LinkedList<Resettable>()
    private var preReset: ((LinkedList<Resettable>) -> Boolean)? = null

    fun addPreResetListener(preReset: ((LinkedList<Resettable>) -> Boolean)?): ResettableLazyManager {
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
            preReset?.invoke(managedDelegates)
            // The list is then cleared, so each delegate must register again on its next first
            // read.
            managedDelegates.forEach { it.reset() }
            managedDelegates.clear()
        }
    }
}
