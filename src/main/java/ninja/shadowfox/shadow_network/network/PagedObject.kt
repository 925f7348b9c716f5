/*
 * Holds one page of a paged response: the count, the optional next and previous page links, and
 * this page's items, which default to an empty list.
 */
package ninja.shadowfox.shadow_network.network

class PagedObject<T> {
    var count : Int = 0
    var next : String? = null
    var previous : String? = null
    var results: List<T> = ArrayList ()
}
