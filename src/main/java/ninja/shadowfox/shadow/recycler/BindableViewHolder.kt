package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder base for rows that bind without any item data.
 */
abstract class BindableViewHolder(view: View) : RecyclerView.ViewHolder(view), EmptyBinder
