/*
 * Binds without item data but gets a callback for reporting events.
 */
package ninja.shadowfox.shadow.recycler

interface InteractiveEmptyBinder {
    fun onBind(eventListener: (Any) -> Unit)
}
