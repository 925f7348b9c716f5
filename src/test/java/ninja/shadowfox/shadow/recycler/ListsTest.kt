/*
 * Tests the RecyclerView adapters and the bottom sheet without a RecyclerView. shown creates and
 * binds a holder for each position just as the list would, and refreshes counts full data-set
 * change notifications. Two holders serve as rows: Text shows its string, and Clickable prefixes
 * "#" and sends its string as an event on click. The state tests check when the adapters show a
 * single state row, such as a ProgressBar or the empty row, in place of items.
 */
package ninja.shadowfox.shadow.recycler

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalrivia.testcenter.R
import ninja.shadowfox.shadow.dialogs.BottomSheetContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Each read builds a new FrameLayout, used only as the parent passed to onCreateViewHolder.
     */
    private val parent get() = FrameLayout(context)

    class Text(view: View) : ValueViewHolder<String>(view) {
        override fun onBind(data: String) { (itemView as TextView).text = data }
    }

    class Clickable(view: View) : InteractiveValueViewHolder<String>(view) {
        override fun onBind(data: String, eventListener: (Any) -> Unit) {
            (itemView as TextView).text = "#$data"
            // The event is the bound string, passed to whatever listener the adapter supplies.
            itemView.setOnClickListener { eventListener(data) }
        }
    }

    private val row = R.layout.recycler_text_state
    private val header = R.layout.filter_spinner_text

    /** Creates and binds the holder for each position, as the list does, and reads what it shows. */
    private fun shown(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) = (0 until adapter.itemCount).map { position ->
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        (holder.itemView as? TextView)?.text?.toString() ?: holder.itemView.javaClass.simpleName
    }

    /** Counts the refreshes that the adapter tells its list of. */
    private fun refreshes(adapter: RecyclerView.Adapter<*>) = IntArray(1).also { count ->
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { count[0]++ }
        })
    }

    @Test
    fun multiViewRecyclerBindsAHolderPerViewTypeAndRelaysEvents() {
        val adapter = MultiViewRecycler<Any>(hashMapOf(row to ::Text, header to ::Clickable),
                { position, data -> if (data[position] is Int) MultiViewRecycler.VIEWTYPE_EMPTY else if ((data[position] as String).startsWith("a")) row else header })
        val changes = refreshes(adapter)
        adapter.data = mutableListOf("apple", "bob", 3)
        // The Int at position 2 gets a bare View, so shown falls back to its class name.
        assertEquals(listOf("apple", "#bob", "View"), shown(adapter))
        // Setting data sends exactly one full refresh.
        assertEquals(1, changes[0])

        val events = adapter.observeEvents().test()
        val holder = adapter.onCreateViewHolder(parent, header)
        // Binding position 1 gives the holder "bob", so its click emits "bob" through
        // observeEvents.
        adapter.onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        events.assertValues("bob")
    }

    @Test
    fun stateHandlerShowsOneStateRowUntilLoaded() {
        val empty = RecyclerState(R.layout.recycler_text_state, { object : BindableViewHolder(it) {
            override fun onBind() { (itemView as TextView).text = "nothing" } } })
        val adapter = SimpleRecycleAdapter<String>(header to ::Text)
        adapter.setupState(RecyclerStateHandler(emptyState = empty))
        // Before any data is set, the adapter shows a single ProgressBar row.
        assertEquals(listOf("ProgressBar"), shown(adapter))

        adapter.setDataAndState(mutableListOf())
        // Empty data switches to the empty state's row.
        assertEquals(listOf("nothing"), shown(adapter))
        adapter.setState(RecyclerStateHandler.ERROR)
        // No error state was given, and ERROR shows the ProgressBar row.
        assertEquals(listOf("ProgressBar"), shown(adapter))

        adapter.setDataAndState(mutableListOf("b"))
        adapter.addElement("c")
        adapter.addElementAtPos("a", 0)
        // addElement appends and addElementAtPos inserts before "b", so the list reads a, b, c.
        assertEquals(listOf("a", "b", "c"), shown(adapter))

        val multi = MultiViewRecycler<String>(hashMapOf(header to ::Text), { _, _ -> header })
        multi.setupState(RecyclerStateHandler(emptyState = empty))
        // MultiViewRecycler applies the same state rules when its data is set directly.
        multi.data = mutableListOf()
        assertEquals(listOf("nothing"), shown(multi))
        multi.data = mutableListOf("x")
        assertEquals(listOf("x"), shown(multi))
    }

    @Test
    fun addElementToAnEmptyListLoadsIt() {
        val adapter = SimpleRecycleAdapter<String>(header to ::Text)
        // The state starts as EMPTY, and adding the first element switches it to showing the item.
        adapter.setupState(RecyclerStateHandler(), RecyclerStateHandler.EMPTY)
        adapter.addElement("first")
        assertEquals(listOf("first"), shown(adapter))
    }

    @Test
    fun sectionedAdapterPlacesHeadersWhereTheValueChanges() {
        // The third argument decides, from the previous and current values, whether a header goes
        // between them.
        val adapter = SectionedRecyclerAdapter<String>(row to ::Text, header to { view -> Text(view) }, { previous, current -> previous != current })
        adapter.setDataAndState(listOf("A", "A", "B", "B", "C"))

        assertEquals(3, adapter.getHeaderCount())
        // With A, A, B, B, C a header precedes each run: header at 0, A at 1 and 2, header at 3, B
        // at 4 and 5, header at 6, C at 7, eight positions in all.
        assertEquals(listOf(0, 3, 6), (0 until adapter.itemCount).filter { adapter.isHeaderOnPosition(it) })
        assertEquals(SectionedRecyclerAdapter.VIEW_TYPE_HEADER, adapter.getItemViewType(3))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4))
        adapter.onBindViewHolder(holder, 4)
        // Position 4 is the first B item, bound with its own value.
        assertEquals("B", (holder.itemView as TextView).text.toString())

        val grid = GridLayoutManager(context, 3)
        adapter.setGridLayoutManager(grid)
        // Header positions 0 and 3 span all three columns, and items take one.
        assertEquals(listOf(3, 1, 1, 3), listOf(0, 1, 2, 3).map { grid.spanSizeLookup.getSpanSize(it) })
        val changes = refreshes(adapter)
        adapter.setDataAndState(emptyList())
        assertEquals(0, adapter.getHeaderCount())
        // Clearing the data removes every header with one full refresh.
        assertEquals(1, changes[0])

        adapter.setDataAndState(listOf("A"))
        adapter.setupState(RecyclerStateHandler())
        // Calling setupState after data has been set brings back the ProgressBar row.
        assertEquals(listOf("ProgressBar"), shown(adapter))
    }

    @Test
    fun bottomSheetStacksWrappablesAndClosesWhenEmpty() {
        fun wrappable(text: String) = object : BottomSheetContainer.Wrappable {
            val view = TextView(context).apply { this.text = text }
            override fun wrappableView() = view
        }
        val sheet = BottomSheetContainer(context)
        sheet.show()
        val container = sheet.findViewById(R.id.container) as FrameLayout
        fun showing() = (container.getChildAt(0) as TextView).text.toString()

        // setWrappable starts the stack, and addWrappable puts "two" on top in place of what the
        // container shows.
        sheet.setWrappable(wrappable("one"))
        sheet.addWrappable(wrappable("two"))
        assertEquals("two", showing())
        // Back removes only the top wrappable while others remain; popping the last one closes the
        // sheet.
        sheet.onBackPressed()
        assertEquals("one", showing())
        assertTrue(sheet.isShowing)
        sheet.pop()
        assertFalse(sheet.isShowing)
    }
}
