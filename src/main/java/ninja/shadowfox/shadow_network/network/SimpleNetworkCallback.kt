/*
 * Supplies default NetworkCallback error handlers that log HTTP errors with their status message
 * and any other failure with its throwable.
 */
package ninja.shadowfox.shadow_network.network

import ninja.shadowfox.shadow.utils.e
import retrofit2.HttpException

abstract class SimpleNetworkCallback<T> : NetworkCallback<T> {
    override fun onError(exception: HttpException) {
        e("exception: " + exception.message(), t = exception)
    }

    override fun onFatal(exception: Throwable) {
        e("exception:", t = exception)
    }
}
