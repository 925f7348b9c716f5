/*
 * Binds one item and gets a callback for sending events back.
 */
package ninja.shadowfox.shadow.recycler

interface InteractiveDataBinder<in V> {
    fun onBind(data: V, eventListener: (Any) -> Unit)
}
