/*
 * A Resettable that gathers other Resettables to reset them together.
 */
package ninja.shadowfox.shadow.common

interface ResetManager : Resettable {
    fun register(managed: Resettable)
    override fun reset()
}
