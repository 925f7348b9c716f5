package ninja.shadowfox.shadow_network

import ninja.shadowfox.shadow.ShadowCoreApp
import ninja.shadowfox.shadow_network.images.ImageLoader

/**
 * A [ShadowCoreApp] that also gives [ImageLoader] its context.
 */
abstract class ShadowApp : ShadowCoreApp() {

    override fun onCreate() {
        super.onCreate()
        ImageLoader.setContext(this)
    }
}
