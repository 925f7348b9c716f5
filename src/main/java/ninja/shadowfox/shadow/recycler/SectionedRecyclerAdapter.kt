package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Observable

/**
 * Класс, позволяющий создавать списки с заголовками.
 * Для корректной работы, требуется определить в коде приложения высшего порядка функцию,
 * выступающую в виде критерия для определения необходимости вставить заголовок,
 *
 * @param createElement Ид ресурса верстки для строки и функция для создания View Holder строки
 * @param createHeader Ид ресурса верстки для заголовка и функция для создания View Holder заголовка
 * @param shouldPlaceHeader Функция для определения необходимости вставить заголовок.
 *          Первым аргументом передается предыдущий элемент, вторым - текущий элемент.
 *          Если вернуть true - перед текущим элементом будет размещен заголовок.
 *          Пример: Листинг, где заголовки это названия городов.
 *          Тогда в функции оба аргумента будут иметь тип String, если текущий элемент
 *          отличается от предыдущего - то возвращаем true, иначе false.
 * @param init_data Начальный набор данных
 */

open class SectionedRecyclerAdapter<V>(
        val createElement: Pair<Int, (View) -> RecyclerView.ViewHolder>,
        val createHeader: Pair<Int, (View) -> RecyclerView.ViewHolder>,
        val shouldPlaceHeader: (V, V) -> Boolean,
        init_data: List<V> =
        arrayListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter is private, so the header view type is the same for every adapter.
     */
    companion object {
        var VIEW_TYPE_HEADER = -10
            private set
    }

    private var recyclerStateHandler: RecyclerStateHandler? = null

    /**
     * Assigning this directly does not recompute header positions; initSubheaderPositions must run
     * afterwards, or setDataAndState used instead.
     */
    var data: List<V> = init_data
    private val subheaderPositions = arrayListOf<Int>()
    private val interactor: RelayInteractor by lazy {
        RelayInteractor()
    }

    fun observeEvents(): Observable<Any> {
        return interactor.observeEvents()
    }

    override fun getItemViewType(position: Int): Int {
        // Headers are typed only while no state row stands in for the list.
        return if (recyclerStateHandler?.getState() == null && isHeaderOnPosition(position)) {
            VIEW_TYPE_HEADER
        } else {
            // The state id serves both as the view type and, in resolveResource, as the layout
            // resource.
            recyclerStateHandler?.getState()?.id ?: super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyBinder) {
            holder.onBind()
        } else if (holder is InteractiveEmptyBinder) {
            holder.onBind(interactor.relayAction)
        } else if (holder is InteractiveDataBinder<*>) {
            (holder as InteractiveDataBinder<V>)
                    .onBind(data[getItemPositionForViewHolder(position)], interactor.relayAction)
        } else if (holder is DataBinder<*>) {
            (holder as DataBinder<V>).onBind(data[getItemPositionForViewHolder(position)])
        }
    }

    override fun getItemCount(): Int {
        recyclerStateHandler?.apply {
            // In any state other than LOADED the list shows one row: the state's own view.
            if (currentState != RecyclerStateHandler.LOADED) {
                return 1
            }
        }

        return data.size + subheaderPositions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(resolveResource(viewType), parent, false)
        return resolveHolder(view, viewType);
    }

    protected open fun resolveResource(viewType: Int): Int {
        if (viewType == VIEW_TYPE_HEADER) {
            return createHeader.first
        } else {
            return recyclerStateHandler?.getState()?.id ?: createElement.first
        }
    }

    protected open fun resolveHolder(v: View, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_HEADER) {
            return createHeader.second(v)
        } else {
            // A binder supplied by the current state takes precedence over createElement.
            recyclerStateHandler?.getState()?.binder?.apply {
                return this(v)
            }
            return createElement.second(v)
        }
    }

    protected fun subheadersBeforePosition(position: Int): Int {
        return subheaderPositions.filter { it < position }.size
    }

    /**
     * Maps a list position to a data index. Example: with headers at 0, 3 and 6, position 4 has
     * two headers before it, so it maps to data[2]. Callers pass only non-header positions.
     */
    protected fun getItemPositionForViewHolder(viewHolderPosition: Int): Int {
        return viewHolderPosition - subheadersBeforePosition(viewHolderPosition)
    }

    fun isHeaderOnPosition(position: Int): Boolean {
        return subheaderPositions.contains(position)
    }

    fun getHeaderCount(): Int {
        return subheaderPositions.size
    }

    fun setGridLayoutManager(gridLayoutManager: GridLayoutManager) {
        // Header rows span the full grid width; every other row takes one span.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (subheaderPositions.contains(position)) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    /**
     * Пересчитывает позиции заголовков: позиция каждого заголовка
     * смещается на число уже вставленных перед ним заголовков
     */
    fun initSubheaderPositions() {
        // Cleared before the empty-data return so old header positions never outlive the data they
        // were computed for.
        subheaderPositions.clear()
        if (data.size == 0) {
            notifyDataSetChanged()
            return
        }

        // Headers sit at list positions, not data indices, so each new one is shifted by the
        // headers already added. Example: data [A, A, B, B, C] with headers wherever the value
        // changes gives positions 0, 3 and 6 in a list of 8 rows.
        subheaderPositions.add(0)
        (1..data.size - 1)
                .filter { shouldPlaceHeader(data[it - 1], data[it]) }
                .forEach { subheaderPositions.add(subheaderPositions.size + it) }

        notifyDataSetChanged()
    }

    fun setState(state: String) {
        recyclerStateHandler?.currentState = state
    }

    fun setupState(stateHandler: RecyclerStateHandler, state: String = RecyclerStateHandler.PROGRESS) {
        recyclerStateHandler = stateHandler
        recyclerStateHandler?.attachToAdapter(this)
        recyclerStateHandler?.currentState = state
    }

    fun setDataAndState(new_data: List<V>) {
        this.data = new_data
        val state: String = if (this.data.isEmpty()) {
            RecyclerStateHandler.EMPTY
        } else {
            RecyclerStateHandler.LOADED
        }

        // The state is assigned only when it differs from the current one.
        if(recyclerStateHandler?.currentState != state) {
            recyclerStateHandler?.currentState = state
        }

        // Headers are recomputed from the new data, and the whole list is redrawn.
        initSubheaderPositions()
    }
}
