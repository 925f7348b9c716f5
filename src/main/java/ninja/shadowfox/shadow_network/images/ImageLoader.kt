/*
 * Holds one app-wide Picasso instance built from a context supplied through setContext, with every
 * load failure logged through e.
 */
package ninja.shadowfox.shadow_network.images

import android.content.Context
import com.squareup.picasso.Picasso
import kotlin.properties.Delegates
import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.common.ShadowException
import ninja.shadowfox.shadow.utils.e

object ImageLoader {

    private var network_context: Context by Delegates.notNull()
    private var contextInitialized: Boolean = false

    private val picassoManager by lazy { ResettableLazyManager() }
    /**
     * Built on first access; throws ShadowException if setContext has not run yet.
     */
    val picasso: Picasso by ResettableLazy(picassoManager) {
        if(!contextInitialized) throw ShadowException("Network context has not been initialized.  Make sure you call setNetworkContext or Panko.init before using this method.")
        Picasso.Builder(network_context)
                .listener{ _, _, exception -> e("Picasso", t = exception)}
                .build()
    }

    fun setContext(context: Context) {
        network_context = context
        // picasso is delegated to a ResettableLazy on picassoManager, which is reset here each
        // time the context changes.
        picassoManager.reset()
        contextInitialized = true
    }

}
