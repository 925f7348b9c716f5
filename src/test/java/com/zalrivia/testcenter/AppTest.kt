/*
 * Serves as the base for the app's Robolectric tests. Subclasses drive one RootActivity through
 * its ActivityController and act on the fragment in R.id.container by its visible text, toolbar
 * and dialogs, and each action is followed by advancing the main looper so posted work runs. Call
 * startApp before reading activity or screen; closeActivity tears the activity down after the
 * test. storeSession seeds Realm directly, and waitFor covers work that finishes on other threads.
 */
package com.zalrivia.testcenter

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.database.realm.Timer
import io.realm.Realm
import io.realm.RealmObject
import ninja.shadowfox.shadow.utils.SharedPref
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs the app as Android starts it, under Robolectric, with helpers to act on its screens as a
 * user does. The process-wide stores (Realm, the prefs cache) are emptied before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Null until startApp runs; activity and everything built on it fail before that.
     */
    var controller: ActivityController<RootActivity>? = null
    val activity: RootActivity get() = controller!!.get()
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each read calls getDefaultInstance again rather than keeping one instance.
     */
    val realm: Realm get() = Realm.getDefaultInstance()

    @Before
    fun emptyStores() {
        SharedPref.prefs_map.clear()
        // Deletes every object of the five stored classes. Each result set is copied to a list
        // before any deletion, so the set being deleted is fixed first.
        realm.executeTransaction { r ->
            listOf(Session::class.java, AthleteRun::class.java, StartList::class.java, AthleteData::class.java, Timer::class.java)
                    .forEach { c -> r.where(c).findAll().toList().forEach { (it as RealmObject).deleteFromRealm() } }
        }
    }

    @After
    fun closeActivity() {
        // Does nothing when no activity was started; otherwise it goes through pause, stop and
        // destroy in lifecycle order.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Stores a timer's session as the sync does, with runs of (athlete number, start offset from
     * the session start, splits), all in milliseconds.
     */
    fun storeSession(number: Long, start: Long, vararg runs: Triple<Long, Long, List<Long>>, address: String = "AA:BB:CC:DD:EE:FF"): Session {
        // Assigned inside the transaction lambda and returned only after the commit.
        lateinit var session: Session
        realm.executeTransaction { r ->
            session = r.createObject(Session::class.java).apply {
                session_number = number
                memory_loc = number
                internal_start_time = start
                timer_address = address
            }
            // Run memory locations follow number * 100 + index + 1, so session 3's second run gets
            // 302. start_time is start + offset, so 10_000 and 5_000 give 15_000, and modified_on
            // is the run's index.
            runs.forEachIndexed { index, (bib, offset, splits) ->
                session.runs.add(r.createObject(AthleteRun::class.java).apply {
                    memory_loc = number * 100 + index + 1
                    this.session = number
                    timer_address = address
                    athlete_num = bib
                    start_time = start + offset
                    modified_on = index.toLong()
                    // Split i is written by reflection into field split_(i + 1). A run with more
                    // splits than such fields fails with NoSuchFieldException.
                    splits.forEachIndexed { i, split -> AthleteRun::class.java.getDeclaredField("split_${i + 1}").apply { isAccessible = true }.setLong(this, split) }
                })
            }
        }
        return session
    }

    /** Starts the app; without resume, it stops before the screen resumes. */
    fun startApp(locationGranted: Boolean = true, bluetoothOn: Boolean = true, resume: Boolean = true): RootActivity {
        // The permission and the adapter's enabled state are set before the activity is built, so
        // its first checks see them.
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        shadowOf(manager.adapter).setEnabled(bluetoothOn)
        // setup() goes through create, start, postCreate, resume and visible. Without resume only
        // create and start run, and the test finishes the lifecycle itself.
        controller = Robolectric.buildActivity(RootActivity::class.java).let { if (resume) it.setup() else it.create().start() }
        idle()
        return activity
    }

    fun idle() {
        // Runs the main-looper tasks that fall due within 20 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Idles the main thread until the condition holds, for work that crosses other threads. */
    fun waitFor(condition: () -> Boolean) {
        // The limit is ten seconds of real time; each try sleeps 20 ms and then idles the looper.
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("Timed out waiting")
            Thread.sleep(20)
            idle()
        }
    }

    val topFragment: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.container)

    val screen: View get() = topFragment.view!!

    /** The visible texts under the view, in layout order: what a user sees. */
    fun screenText(view: View = screen): List<String> = when {
        // Walks depth-first, skips hidden subtrees and blank texts, and keeps the rest in child
        // order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first visible view under the screen that shows the text. */
    fun viewWithText(text: String, view: View = screen): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        // Depth-first in child order, so the first matching TextView found is returned.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { viewWithText(text, view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    fun click(view: View?) {
        // A missing view fails the test at once through the null assertion.
        view!!.performClick()
        idle()
    }

    fun clickText(text: String) = click(viewWithText(text))

    fun clickMenu(itemId: Int) {
        // performIdentifierAction goes through the menu's own dispatch, reaching the toolbar's
        // OnMenuItemClickListener.
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** Presses the toolbar's back arrow. */
    fun clickBackArrow() {
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        // The navigation arrow is taken to be the toolbar's ImageButton child; first() throws if
        // there is none.
        click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton })
    }

    val latestDialog: Dialog get() = ShadowDialog.getLatestDialog()

    /**
     * The cast fails when the latest dialog is not a MaterialDialog.
     */
    val materialDialog: MaterialDialog get() = latestDialog as MaterialDialog

    fun dialogButton(action: DialogAction) = click(materialDialog.getActionButton(action))

    /** Types the digits on the number pad dialog and presses done. */
    fun numberPad(digits: String) {
        val pad = latestDialog
        val keys = listOf(R.id.num_zero, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four,
                R.id.num_five, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine)
        // Each character picks its key by digit value, so '7' - '0' is 7 and presses num_seven; a
        // non-digit would index outside the list.
        digits.forEach { pad.findViewById<View>(keys[it - '0']).performClick() }
        // right_action acts as done, and going through click also idles the looper.
        click(pad.findViewById(R.id.right_action))
    }
}
