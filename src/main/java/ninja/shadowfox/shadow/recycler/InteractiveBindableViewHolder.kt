package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Holder base for rows without data that report events through a listener.
 */
abstract class InteractiveBindableViewHolder(view: View) : RecyclerView.ViewHolder(view), InteractiveEmptyBinder
