/*
 * Pairs a page of results with a nullable number for the next page.
 */
package ninja.shadowfox.shadow_network.network

class PagedResult<T> constructor(
    val results: List<T>,
    val nextPage: Int?
)
