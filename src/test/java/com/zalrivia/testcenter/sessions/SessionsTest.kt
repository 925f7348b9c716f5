/*
 * Drives the session list screen through Robolectric, from a session that showSession stores with
 * three runs and a default start list. Rows are found by their run-time text, which is unique in
 * the fixture. Tests cover row content and sort order, expanding a run, overriding a bib, editing
 * and deleting a session through its sheet, help navigation, and haptic ticks on the number pad.
 * Most steps need the looper idled, or waitFor, because lists and saves update asynchronously.
 */
package com.zalrivia.testcenter.sessions

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Vibrator
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.fragment.HelpFragment
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.start_list.StartListTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class SessionsTest : AppTest() {

    private fun millis(text: String) = LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** Three runs: 12 (5.20 s, a time a float cannot hold), 7 (14.00 s) and 12 again (5.00 s), started 90, 200 and 150 s in. */
    private fun showSession(): Session {
        // Run times are the last segment of each run: 5.20, 14.00 and 5.00.
        val session = storeSession(4, millis("2026-03-04T09:00"),
                Triple(12L, 90_000L, listOf(1500L, 2600L, 5200L)),
                Triple(7L, 200_000L, listOf(2000L, 14000L)),
                Triple(12L, 150_000L, listOf(1000L, 5000L)))
        // Bib 7 gets its name from the default list and bib 12 does not, while bib 9 is used later
        // for the override.
        AppPrefs.defaultStartList = StartListTest().storeList("Varsity", 7L to "Ann", 9L to "Ivy").uuid
        startApp()
        // All three run rows must be bound before a test reads them.
        waitFor { rows().size == 3 }
        return session
    }

    private val recycler get() = screen.findViewById<RecyclerView>(R.id.athlete_recycler)

    /** The run rows on the screen. */
    private fun rows(): List<View> = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_run_time) != null }

    private fun runTimes() = rows().map { it.findViewById<TextView>(R.id.tv_run_time).text.toString() }

    private fun row(runTime: String) = rows().first { it.findViewById<TextView>(R.id.tv_run_time).text.toString() == runTime }

    /**
     * The header's grandparent view is what opens the session sheet.
     */
    private fun openSheet() = click(viewWithText("Session 4")!!.parent.parent as View)

    @Test
    fun sessionsShowEachHeaderAndItsRuns() {
        showSession()

        // The header shows the session number and its start, formatted with double spaces.
        assertEquals(listOf("Session 4", "Mar  04,  9:00 AM"), screenText(recycler.getChildAt(0)))
        // 14.00 started 200 s in, shown as 9:03 AM, and ranks 3 of 3 by total time; the third
        // field ends in the run's index for its bib.
        assertEquals(listOf("7", "Ann", "Unknown 1", "14.00", "9:03 AM", "(3 of 3)"), screenText(row("14.00")))
        // Bib 12's run started at 150 s is its second, which is why the third field ends in 2; at
        // 5.00 s it ranks first.
        assertEquals(listOf("12", "Unknown", "Unknown 2", "5.00", "9:02 AM", "(1 of 3)"), screenText(row("5.00")))
        assertEquals(listOf("12", "Unknown", "Unknown 1", "5.20", "9:01 AM", "(2 of 3)"), screenText(row("5.20")))
        // The latest run pulses.
        assertEquals(listOf("5.00"), rows().filter { it.findViewById<View>(R.id.athlete_times_container).background != null }
                .map { it.findViewById<TextView>(R.id.tv_run_time).text.toString() })
    }

    @Test
    fun eachSortOrderReordersTheRuns() {
        showSession()
        val spinner = screen.findViewById<Spinner>(R.id.filter_spinner)
        // Each selection re-sorts the list, so the looper is idled before the order is read.
        val orders = (0 until spinner.count).map { position ->
            spinner.setSelection(position)
            idle()
            spinner.selectedItem.toString() to runTimes()
        }

        // Start Order is latest start first, Overall is fastest first, Run puts bib 12's second
        // run first, Athlete Number lists 7 then 12, and Time Of Day is earliest first.
        assertEquals(listOf(
                "Start Order" to listOf("14.00", "5.00", "5.20"),
                "Overall" to listOf("5.00", "5.20", "14.00"),
                "Run" to listOf("5.00", "14.00", "5.20"),
                "Athlete Number" to listOf("14.00", "5.20", "5.00"),
                "Time Of Day" to listOf("5.20", "5.00", "14.00")), orders)
    }

    @Test
    fun aRunExpandsToSegmentTimesAndTogglesSplitTimes() {
        showSession()
        val run = row("5.20")
        // Segment times stay hidden until the row is tapped.
        assertFalse(run.findViewById<View>(R.id.seg_container).isShown)

        click(run)
        idle()
        assertEquals(listOf("Seg Times:", "1: ", "1.50", "2: ", "2.60", "3: ", "5.20"), screenText(run.findViewById(R.id.seg_container)))
        click(run.findViewById(R.id.seg_shade))
        idle()
        // Tapping the shade switches to the differences: 1.50, 2.60 - 1.50 = 1.10, and 5.20 - 2.60
        // = 2.60.
        assertEquals(listOf("Split Times:", "1: ", "1.50", "2: ", "1.10", "3: ", "2.60"), screenText(run.findViewById(R.id.seg_container)))

        click(run)
        assertFalse(run.findViewById<View>(R.id.seg_container).isShown)
    }

    @Test
    fun tappingTheBibOverridesTheNumberOnThisDevice() {
        val session = showSession()
        // The bib tap first warns that the change is local and opens the number pad only after the
        // warning is confirmed.
        click(row("14.00").findViewById(R.id.tv_bib_number))
        assertTrue(materialDialog.contentView!!.text.startsWith("Changing an athlete number will only work on this device"))
        dialogButton(DialogAction.POSITIVE)
        val pad = latestDialog
        // An empty entry is not accepted, and the pad stays open.
        numberPad("")
        assertTrue(pad.isShowing)
        numberPad("9")

        // The row now shows 9 with Ivy, the name for 9 in the default list.
        waitFor { screenText(row("14.00")).take(2) == listOf("9", "Ivy") }
        // The stored bib stays 7, so the override only changes what is displayed.
        assertEquals(7L, session.runs.single { it.totalTime() == 14000L }.athlete_num)
    }

    @Test
    fun editingASessionSavesItsTestNotesDateTimeAndStartList() {
        val session = showSession()
        openSheet()
        val sheet = latestDialog
        assertEquals("03/04/2026", sheet.findViewById<TextView>(R.id.session_start_date).text.toString())
        assertEquals("9:00 AM", sheet.findViewById<TextView>(R.id.session_start_time).text.toString())

        sheet.findViewById<EditText>(R.id.session_test).setText("40m Dash")
        sheet.findViewById<EditText>(R.id.session_notes).setText("windy")
        click(sheet.findViewById(R.id.date_wrapper))
        (latestDialog as DatePickerDialog).apply { updateDate(2026, 3, 10) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        click(sheet.findViewById(R.id.time_wrapper))
        (latestDialog as TimePickerDialog).apply { updateTime(14, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("04/10/2026", sheet.findViewById<TextView>(R.id.session_start_date).text.toString())
        assertEquals("2:30 PM", sheet.findViewById<TextView>(R.id.session_start_time).text.toString())
        // Position 1 of the start-list spinner is Varsity.
        sheet.findViewById<Spinner>(R.id.spStartList).setSelection(1)
        click(sheet.findViewById(R.id.action_save))

        assertFalse(sheet.isShowing)
        assertEquals(listOf("40m Dash", "windy", "Varsity"), listOf(session.test, session.notes, session.start_list!!.name))
        // The chosen date and time become the session's displayed start.
        assertEquals(millis("2026-04-10T14:30"), session.displayTimestamp())
        // Once saved, the header also shows the test name.
        waitFor { screenText(recycler.getChildAt(0)) == listOf("Session 4", "Apr  10,  2:30 PM", "40m Dash") }
    }

    @Test
    fun aDeletedSessionLeavesTheList() {
        val session = showSession()
        openSheet()
        click(latestDialog.findViewById(R.id.action_delete))
        assertTrue(materialDialog.contentView!!.text.startsWith("Are you sure you want to delete this session."))
        dialogButton(DialogAction.POSITIVE)

        // Deleting sets the deleted flag on the stored session, and the list then falls back to
        // its empty state.
        assertTrue(session.deleted)
        waitFor { screenText().contains("No data synced from timer.  Connect to a different timer or pull to refresh.") }
        assertTrue(viewWithText("Session 4") == null)
    }

    @Test
    fun helpOpensFromTheMenuAndItsBackArrowReturns() {
        startApp()
        clickMenu(R.id.action_help)
        assertTrue(topFragment is HelpFragment)

        clickBackArrow()
        assertTrue(topFragment is AthleteSessionFragment)
    }

    @Test
    fun numberPadKeysTickOnlyWhenTheSystemHapticSettingIsOn() {
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        showSession()
        click(row("14.00").findViewById(R.id.tv_bib_number))
        dialogButton(DialogAction.POSITIVE)
        val pad = latestDialog
        // With the system haptic setting off, a key press does not vibrate.
        click(pad.findViewById(R.id.num_one))
        assertEquals(0L, vibrator.milliseconds)

        val haptics = Settings.System.getUriFor("haptic_feedback_enabled")
        Settings.System.putInt(app.contentResolver, "haptic_feedback_enabled", 1)
        // The change is announced on the setting's Uri, so the pad sees it without being reopened.
        app.contentResolver.notifyChange(haptics, null)
        click(pad.findViewById(R.id.num_two))
        // Once the setting is on, a key press vibrates for 5 ms, and both presses still register
        // as "12".
        assertEquals(5L, vibrator.milliseconds)
        assertEquals("12", pad.findViewById<TextView>(R.id.main_input).text.toString())
    }
}
