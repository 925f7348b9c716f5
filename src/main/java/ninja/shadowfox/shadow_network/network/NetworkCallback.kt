/*
 * Declares a handler with three outcomes for network calls: successful data, an HTTP error
 * response, and any other throwable. A factory builds a handler from lambdas.
 */
package ninja.shadowfox.shadow_network.network

import ninja.shadowfox.shadow.utils.e
import retrofit2.HttpException

interface NetworkCallback<T> {
    fun onSuccess(data: T)
    fun onError(exception: HttpException)
    fun onFatal(exception: Throwable)

    companion object {
        // Only onSuccess is required. When onError or onFatal is left out, the matching method
        // logs the exception through e instead of passing it on.
        fun <T> from(
            onSuccess: (T) -> Unit,
            onError: ((exception: HttpException) -> Unit)? = null,
            onFatal: ((exception: Throwable) -> Unit)? = null
        ): NetworkCallback<T> {
            return object : NetworkCallback<T> {
                override fun onSuccess(data: T) {
                    onSuccess.invoke(data)
                }

                override fun onError(exception: HttpException) {
                    onError?.invoke(exception) ?: e("exception: ${exception.message()}", t = exception)
                }

                override fun onFatal(exception: Throwable) {
                    onFatal?.invoke(exception) ?: e("exception:", t = exception)
                }
            }
        }
    }
}
