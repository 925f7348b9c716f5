/*
 * Contract for objects that can return to their initial state.
 */
package ninja.shadowfox.shadow.common

interface Resettable {
    fun reset()
}
