/*
 * Bottom-sheet dialog that shows one view at a time inside the FrameLayout from
 * sheet_dialog_wrapper and keeps earlier views on a stack. addWrappable pushes and shows a new
 * view. pop and the back key show the previous view, or dismiss the dialog when none remain.
 * setWrappable drops the whole stack and starts it again with one view.
 */
package ninja.shadowfox.shadow.dialogs

import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.FrameLayout

import java.util.ArrayDeque

import ninja.shadowfox.shadow.R
import ninja.shadowfox.shadow.view.bind

class BottomSheetContainer(context: Context) : BottomSheetDialog(context) {

    interface Wrappable {
        fun wrappableView(): View
    }

    init {
        setContentView(R.layout.sheet_dialog_wrapper)
    }

    private val container by bind<FrameLayout>(R.id.container)
    private val viewStack = ArrayDeque<View>()

    fun addWrappable(wrappable: Wrappable) {
        container.removeAllViews()
        viewStack.push(wrappable.wrappableView())
        container.addView(wrappable.wrappableView())
        container.requestLayout()
    }

    fun pop() {
        container.removeAllViews()
        viewStack.pop()
        // peekFirst reads the head of the deque, where push placed the newest remaining view.
        if (viewStack.size > 0) container.addView(viewStack.peekFirst()) else dismiss()
        container.requestLayout()
    }

    fun setWrappable(wrappable: Wrappable): BottomSheetContainer {
        viewStack.clear()
        container.removeAllViews()
        viewStack.push(wrappable.wrappableView())
        container.addView(wrappable.wrappableView())
        container.requestLayout()
        return this
    }

    override fun onBackPressed() {
        pop()
    }
}
