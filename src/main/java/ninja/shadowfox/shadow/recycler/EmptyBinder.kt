/*
 * Contract for holders that bind with no item and no listener.
 */
package ninja.shadowfox.shadow.recycler

interface EmptyBinder {
    fun onBind()
}
