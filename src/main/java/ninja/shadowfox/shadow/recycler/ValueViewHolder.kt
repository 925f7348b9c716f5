package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * @param view   View строки
 * @param <V>    Тип значение для отображения в строке
 */

abstract class ValueViewHolder<V>(view : View) : RecyclerView.ViewHolder(view) , DataBinder<V>
