package ninja.shadowfox.shadow.common

import kotlin.reflect.KProperty

class ResettableLazy<T>(val manager: ResetManager, val init: () -> T) : Resettable {
    /**
     * Volatile so a holder swapped in by reset is seen by other threads.
     */
    @Volatile
    var lazyHolder: Lazy<T> = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return lazyHolder.value
    }

    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    // Registers with the manager on first access so a later reset rebuilds the value
    fun makeInitBlock(): Lazy<T> = lazy {
        manager.register(this)
        init()
    }
}
