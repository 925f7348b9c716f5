/*
 * A layout resource id paired with a holder factory for it.
 */
package ninja.shadowfox.shadow.recycler

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View

class RecyclerState(@LayoutRes val id: Int, val binder: (View) -> RecyclerView.ViewHolder)
