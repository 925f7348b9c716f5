/*
 * Binds one item of data; V is only consumed here.
 */
package ninja.shadowfox.shadow.recycler

interface DataBinder<in V> {
    fun onBind(data: V)
}
