package ninja.shadowfox.shadow.utils

/**
 * An element that can tell whether another one is the same item, and whether its data is the same.
 */
interface Diffable {
    fun sameItem(newItem: Any): Boolean

    fun sameData(newItem: Any): Boolean
}
