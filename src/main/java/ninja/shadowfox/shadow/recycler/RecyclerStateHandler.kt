/*
 * Tracks whether a RecyclerView list is in the progress, loaded, error or empty state, and maps
 * that state to the RecyclerState placeholder to draw. Setting currentState refreshes the attached
 * adapter. If no adapter is attached, state changes are only stored.
 */
package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import ninja.shadowfox.shadow.R

class RecyclerStateHandler(
    var progressState: RecyclerState = defaultState,
    var emptyState: RecyclerState = defaultState,
    var errorState: RecyclerState = defaultState
) {

    /**
     * Starts at PROGRESS. Assigning the value it already holds skips notifyDataSetChanged, so
     * repeated calls cause no extra redraw.
     */
    var currentState = PROGRESS
        set(value) {
            if (field != value) {
                field = value
                adapter?.notifyDataSetChanged()
            }
        }

    private var adapter: RecyclerView.Adapter<*>? = null

    fun attachToAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun detachAdapter() {
        adapter = null
    }

    /**
     * This is a member extension, so it can be called only where a handler is in scope as
     * receiver. It returns the receiver so the setters can be chained.
     */
    fun RecyclerStateHandler.setProgressState(state: RecyclerState): RecyclerStateHandler {
        this.progressState = state
        return this
    }

    fun RecyclerStateHandler.setEmptyState(state: RecyclerState): RecyclerStateHandler {
        this.emptyState = state
        return this
    }

    fun RecyclerStateHandler.setErrorState(state: RecyclerState): RecyclerStateHandler {
        this.errorState = state
        return this
    }

    /**
     * LOADED and any unknown string give null. For example, when currentState is LOADED,
     * getState() returns null.
     */
    fun getState(state: String = currentState): RecyclerState? = when (state) {
        PROGRESS -> progressState
        ERROR -> errorState
        EMPTY -> emptyState
        else -> null
    }

    companion object {

        @JvmField val PROGRESS = "progress"
        @JvmField val LOADED = "loaded"
        @JvmField val ERROR = "error"
        @JvmField val EMPTY = "empty"

        /**
         * The three constructor defaults share this single instance, whose holder binds nothing.
         */
        val defaultState = RecyclerState(R.layout.default_recycler_state, { view ->
            object : BindableViewHolder(view) {
                override fun onBind() {
                }
            }
        })
    }
}
