package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder base for rows that bind a value and report events.
 */
abstract class InteractiveValueViewHolder<V>(view: View) : RecyclerView.ViewHolder(view), InteractiveDataBinder<V>
