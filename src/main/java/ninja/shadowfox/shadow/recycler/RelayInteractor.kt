/*
 * Feeds view events of any type into one PublishRelay that callers subscribe to through
 * observeEvents. Both relayAction and accept push into that relay. A subscriber receives only
 * events accepted after it subscribes.
 */
package ninja.shadowfox.shadow.recycler

import android.view.View
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

typealias RelayAction = (Any) -> Unit

class RelayInteractor {
    data class DataClickEvent<T>(
        val view: View,
        val data: T
    )

    data class ClickEvent(val view: View)

    private val relay by lazy { PublishRelay.create<Any>() }
    val relayAction: RelayAction = { relay.accept(it) }

    fun observeEvents(): Observable<Any> = relay

    fun accept(event: Any) {
        relay.accept(event)
    }
}
