/*
 * Shows a mutable list in a RecyclerView, building every row from one layout and holder factory.
 * Once setupState attaches a RecyclerStateHandler, any state other than LOADED shrinks the list to
 * one row, whose layout and holder come from getState() when it is non-null. Holders are bound
 * according to the interface they implement, and interactive ones receive the relay action whose
 * events observeEvents exposes. Before setupState, every state call does nothing.
 */
package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Observable

/**
 * @param createHolder Ид ресурса верстки для строки и функция для создания View Holder
 * @param init_data Начальный набор данных
 */

open class SimpleRecycleAdapter<V>(val createHolder : Pair<Int, (View) -> RecyclerView.ViewHolder>,
                                  init_data : MutableList<V> =
                                  arrayListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerStateHandler: RecyclerStateHandler? = null;

    var data : MutableList<V> = init_data

    private val interactor: RelayInteractor by lazy {
        RelayInteractor()
    }

    /**
     * No notify method is called here. The state is written only when it differs, so an empty list
     * moves the handler to EMPTY and a non-empty one to LOADED.
     */
    fun setDataAndState(new_data : MutableList<V>){
        data = new_data
        val state : String = if(data.isEmpty()) {
            RecyclerStateHandler.EMPTY
        } else {
            RecyclerStateHandler.LOADED
        }

        if(recyclerStateHandler?.currentState != state) {
            recyclerStateHandler?.currentState = state
        }
    }

    fun setState(state : String) {
        recyclerStateHandler?.currentState = state
    }

    fun setupState(stateHandler: RecyclerStateHandler, state : String = RecyclerStateHandler.PROGRESS) {
        recyclerStateHandler = stateHandler
        recyclerStateHandler?.attachToAdapter(this)
        recyclerStateHandler?.currentState = state
    }

    fun observeEvents(): Observable<Any> {
        return interactor.observeEvents()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is EmptyBinder -> holder.onBind()
            is InteractiveEmptyBinder -> holder.onBind(interactor.relayAction)
            is InteractiveDataBinder<*> -> (holder as InteractiveDataBinder<V>).onBind(data[position], interactor.relayAction)
            is DataBinder<*> -> (holder as DataBinder<V>).onBind(data[position])
        }
    }

    fun resolveResource() : Int {
        return recyclerStateHandler?.getState()?.id ?: createHolder.first
    }

    fun resolveHolder(v: View) : RecyclerView.ViewHolder {
        // If there is no state or its binder is null, createHolder builds an ordinary row holder.
        recyclerStateHandler?.getState()?.binder.apply {
            return this?.let { it(v) } ?: createHolder.second(v)
        }
    }

    fun addElement(element : V) {
        val preSize : Int = data.size;
        // Moving to LOADED before the insert makes getItemCount report data.size instead of the
        // single state row.
        if(preSize == 0) {
            setState(RecyclerStateHandler.LOADED)
        }
        data.add(element)
        notifyItemInserted(preSize)
    }

    fun addElementAtPos(element: V, position: Int) {
        // position must lie in 0..data.size, or the add throws.
        data.add(position, element)
        notifyItemInserted(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(resolveResource(), parent, false)
        return resolveHolder(view);
    }

    override fun getItemCount(): Int {
        recyclerStateHandler?.apply {
            if(currentState != RecyclerStateHandler.LOADED) {
                return 1
            }
        }

        return data.size
    }

    /**
     * The state's layout id also serves as the view type, so state rows and data rows are never
     * given each other's holders.
     */
    override fun getItemViewType(position: Int): Int {
        return recyclerStateHandler?.getState()?.id ?: super.getItemViewType(position)
    }
}
