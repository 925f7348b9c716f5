/*
 * Drives the fragment framework under Robolectric. It uses a host activity that starts on a page
 * named first, pages that record their animations, watched events and restored state, and a plain
 * activity. Each test builds an activity and then calls idle, so pending fragment transactions and
 * posted work run before top and text read the page in the container. The tests cover switching,
 * adding, popping and back presses, watches that end with the view, and state across a recreate.
 * They also check snack text and that layout comes before setup.
 */
package ninja.shadowfox.shadow_framework.fragment

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.zalrivia.testcenter.R
import io.reactivex.subjects.PublishSubject
import ninja.shadowfox.shadow.common.ShadowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentFrameworkTest {

    class Host : ShadowFragmentActivity() {
        override val layoutResource = R.layout.common_root_activity
        override val defaultFragContainer = R.id.container
        /**
         * A recreate passes a non-null bundle, so the restored page is kept instead of a second
         * first page being switched in.
         */
        override fun onSetup(savedInstanceState: Bundle?) {
            if (savedInstanceState == null) switchFragment(Page("first"))
        }
    }

    class Page() : ShadowFragment() {
        /**
         * The no-argument constructor is the one Android calls to rebuild the fragment, so the
         * name only comes back through the object args.
         */
        constructor(name: String) : this() { setObjectArgs("name" to name) }

        override val layoutResource = R.layout.recycler_text_state
        var backHandled = false
        val seen = mutableListOf<Int>()
        val events = PublishSubject.create<Int>()
        var saved: Any? = null

        override fun onSetup(savedInstanceState: Bundle?) {
            // With no name in the args this sets null, which a TextView shows as empty text; the
            // last check of the recreate test relies on that.
            root.findViewById<TextView>(R.id.tv_text1).text = objectArgs["name"] as String?
            events.watch { seen.add(it) }
        }

        val animations = mutableListOf<Int>()
        override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): android.view.animation.Animation? {
            // Records the animation resource of every transaction that animates this page, so
            // tests can see which default was chosen.
            animations.add(nextAnim)
            return super.onCreateAnimation(transit, enter, nextAnim)
        }

        /**
         * True keeps a host back press on this page, while false lets the host pop it.
         */
        override fun onBackPressed() = backHandled
        override fun saveInstanceData(): Any? = "state of ${objectArgs["name"]}"
        override fun loadInstanceData(instance: Any?) { saved = instance }
    }

    class Plain : ShadowActivity() {
        override val layoutResource = R.layout.recycler_text_state
        var setUp = false
        /**
         * True only when the layout's TextView can already be found, which proves the layout was
         * set before onSetup ran.
         */
        override fun onSetup(savedInstanceState: Bundle?) { setUp = findViewById(R.id.tv_text1) is TextView }
    }

    /**
     * Runs the main looper's queued tasks, so committed transactions and posted callbacks finish
     * before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Throws if the container is empty or holds something other than a Page.
     */
    private fun top(host: Host) = host.supportFragmentManager.findFragmentById(R.id.container) as Page
    private fun text(host: Host) = top(host).view.findViewById<TextView>(R.id.tv_text1).text.toString()

    @Test
    fun switchesAddsAndPopsWithTheDefaultAnimations() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        idle()
        assertEquals("first", text(host))

        host.addFragment(Page("second"), tag = "second")
        idle()
        assertEquals("second", text(host))
        assertSame(top(host), host.supportFragmentManager.findFragmentByTag("second"))
        assertEquals(1, host.supportFragmentManager.backStackEntryCount)
        assertEquals(listOf(R.anim.enter_from_right), top(host).animations)

        top(host).popFragment(R.id.container)
        assertEquals("first", text(host))
        // The first page was only covered by the add, so the pop runs no new animation on it and
        // its list still holds the one from its own switch in.
        assertEquals(listOf(R.anim.enter_from_right), top(host).animations)
        host.popFragment()
        assertEquals("first", text(host))

        top(host).switchFragment(Page("third"), animation = null)
        idle()
        assertEquals("third", text(host))
        assertEquals(1, host.supportFragmentManager.fragments.filterNotNull().size)
    }

    @Test
    fun backGoesToTheTopFragmentFirst() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        idle()
        host.addFragment(Page("second"))
        idle()
        top(host).backHandled = true
        host.onBackPressed()
        idle()
        // The page claimed the back press, so it stays on top.
        assertEquals("second", text(host))

        top(host).backHandled = false
        host.onBackPressed()
        idle()
        assertEquals("first", text(host))
    }

    @Test
    fun watchesEndWithTheViewAndStateSurvivesARecreate() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        idle()
        val page = top(controller.get())
        page.events.onNext(1)
        idle()
        assertEquals(listOf(1), page.seen)

        controller.recreate()
        idle()
        page.events.onNext(2)
        idle()
        // The watch ended with the old page's view, so the second event sent on the old subject is
        // not recorded.
        assertEquals(listOf(1), page.seen)
        val restored = top(controller.get())
        assertEquals("first", text(controller.get()))
        assertEquals("state of first", restored.saved)
        assertFalse(restored === page)

        // Restoring takes the saved entries, so a second restore of the same state finds what a
        // new process finds after the old one was killed: none.
        val state = Bundle().also { controller.saveInstanceState(it) }
        Robolectric.buildActivity(Host::class.java).setup(state)
        val afterDeath = Robolectric.buildActivity(Host::class.java).setup(state).get()
        idle()
        assertEquals("", text(afterDeath))
        assertEquals(null, top(afterDeath).saved)
    }

    @Test
    fun snackShowsItsText() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        idle()
        top(host).snack("Saved")
        idle()
        assertTrue(host.window.decorView.findViewsWithTextCompat("Saved"))
    }

    private fun android.view.View.findViewsWithTextCompat(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    @Test
    fun shadowActivitySetsItsLayoutThenSetsUp() {
        val plain = Robolectric.buildActivity(Plain::class.java).setup().get()
        assertTrue(plain.setUp)
        assertSame(plain.findViewById(R.id.tv_text1), (plain.findViewById(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
    }
}
