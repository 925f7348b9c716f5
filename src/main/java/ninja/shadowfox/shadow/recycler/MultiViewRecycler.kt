/*
 * RecyclerView adapter that maps each position to a view type through the viewType function and
 * builds holders from the holderTypes factories. The type id is also used as the layout resource
 * to inflate. While a RecyclerStateHandler is attached, a state returned by its getState replaces
 * both the layout and the holder factory, and a non-loaded state shows a single row. Binding
 * dispatches on the binder interface the holder implements. Interactive holders receive the relay
 * of a lazily created RelayInteractor, whose events observeEvents exposes.
 */
package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import io.reactivex.Observable

import java.util.HashMap

import ninja.shadowfox.shadow.R

open class MultiViewRecycler<T>(
    val holderTypes: HashMap<Int, (View) -> RecyclerView.ViewHolder>,
    val viewType: (Int, List<T>) -> Int,
    init_data: MutableList<T> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * A type id that gets a blank View holder instead of an inflated layout, so viewType can
         * return it to draw nothing for a position.
         */
        val VIEWTYPE_EMPTY = R.id.viewtype_empty
    }

    var data: MutableList<T> = init_data
        set(value) {
            field = value
            val state = if (field.isEmpty()) RecyclerStateHandler.EMPTY else RecyclerStateHandler.LOADED
            // The handler is written to only when the state actually changes, and it then refreshes
            // the list; otherwise the adapter refreshes it here.
            if (recyclerStateHandler != null && recyclerStateHandler?.currentState != state) recyclerStateHandler?.currentState = state
            else notifyDataSetChanged()
        }
    private var recyclerStateHandler: RecyclerStateHandler? = null
    private var isFirstOnly = true
    private var mDuration = 300
    private var mInterpolator: Interpolator = LinearInterpolator()
    private var mLastPosition = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEWTYPE_EMPTY) return object : BindableViewHolder(View(parent.context)) {
            override fun onBind() {
            }
        }
        // Unless a state overrides it, the view type itself is inflated as a layout id, so
        // holderTypes keys must be layout resources.
        val v = LayoutInflater.from(parent.context).inflate(resolveResource(viewType), parent, false)
        return resolveHolder(v, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The first matching branch wins, so a holder that implements several binder interfaces
        // gets only the earliest one's onBind.
        when (holder) {
            is EmptyBinder -> holder.onBind()
            is InteractiveEmptyBinder -> holder.onBind(interactor.relayAction)
            is InteractiveDataBinder<*> -> (holder as InteractiveDataBinder<Any?>).onBind(data[position], interactor.relayAction)
            is DataBinder<*> -> (holder as DataBinder<Any?>).onBind(data[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, if getState returns a progress RecyclerState, every position reports that
        // state's id; if it returns null, the viewType function decides.
        return recyclerStateHandler?.getState()?.id ?: viewType(position, data)
    }

    // While a state handler is attached and not loaded, a single state row is shown
    override fun getItemCount() = if (recyclerStateHandler != null) if (recyclerStateHandler?.currentState != RecyclerStateHandler.LOADED) 1 else data.size else data.size

    /**
     * Attaches the handler and sets its first state, progress by default; later setState calls go
     * to this same handler.
     */
    fun setupState(stateHandler: RecyclerStateHandler, state: String = RecyclerStateHandler.PROGRESS) {
        recyclerStateHandler = stateHandler
        recyclerStateHandler?.attachToAdapter(this)
        recyclerStateHandler?.currentState = state
    }

    fun setState(state: String) {
        recyclerStateHandler?.currentState = state
    }

    private val interactor by lazy { RelayInteractor() }

    fun observeEvents(): Observable<Any> = interactor.observeEvents()

    private fun resolveResource(viewType: Int): Int {
        return recyclerStateHandler?.getState()?.id ?: viewType
    }

    private fun resolveHolder(v: View, viewType: Int): RecyclerView.ViewHolder {
        // With no state holder, holderTypes must have a factory for every type that viewType
        // returns, or the !! throws.
        return recyclerStateHandler?.getState()?.binder?.invoke(v) ?: holderTypes[viewType]!!(v)
    }
}
