package ninja.shadowfox.shadow.view

import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

/**
 * Looks the view up in the holder's row on first use.
 */
fun <T : View> RecyclerView.ViewHolder.bind(id: Int): Lazy<T> = lazy { itemView.findViewById(id) as T }

/**
 * Looks the view up in the dialog's content on first use, so the content must be set by then.
 */
fun <T : View> Dialog.bind(id: Int): Lazy<T> = lazy { findViewById(id) as T }

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) = if (visible) show() else hide()

fun TextView.getString(): String = text.toString()

fun <T> List<T>.mutableCopy(): MutableList<T> = toMutableList()
