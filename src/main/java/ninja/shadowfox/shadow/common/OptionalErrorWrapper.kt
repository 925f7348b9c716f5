/*
 * Holds a result, an error and a cached fallback, each optional.
 */
package ninja.shadowfox.shadow.common

class OptionalErrorWrapper<T>(
    val data: T?,
    val error: Throwable? = null,
    val cachedValue: T? = null
) {
    fun hasData() = data != null
    fun hasError() = error != null
    fun hasCachedData() = cachedValue != null
}
