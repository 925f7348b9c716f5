/*
 * Base for holders of a lazily created API object of type T. Each instance registers its own reset
 * manager with NetworkProvider under resetKey while it is being constructed. api is produced
 * through selectApiInterface, which calls createApi by default.
 */
package ninja.shadowfox.shadow_network.network

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager

abstract class NetworkInterface<T> {
    protected val resetManager: ResettableLazyManager by lazy {
        ResettableLazyManager()
    }
    protected val resetKey = ""

    /**
     * This block runs after the resetManager and resetKey declarations, so the key is already
     * assigned when registration reads it. Moving those declarations below this block would break
     * that.
     */
    init {
        initResetListener()
    }

    val api: T by ResettableLazy(resetManager) {
        selectApiInterface()
    }

    fun initResetListener() {
        NetworkProvider.addApiResetManager(
            resetKey,
            resetManager
        )
    }

    fun reset() {
        resetManager.reset()
    }

    protected abstract fun createApi(): T

    protected open fun selectApiInterface(): T {
        return createApi()
    }
}
