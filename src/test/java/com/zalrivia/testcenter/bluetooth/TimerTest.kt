/*
 * Drives the scan, connect and sync flows through the app's screens against SimulatedTimer, a fake
 * Bluetooth LE timer seen by Robolectric's adapter. timerInReach gives each test a fresh BLE
 * client, location on, and one session of two runs. connectByScan starts the app, records status
 * texts, scans, taps the timer's row and waits for the synced runs to show. The tests check the
 * scan rows, the commands the timer received as byte lists, what Realm and AppPrefs hold, and the
 * retry and confirm behaviour.
 */
package com.zalrivia.testcenter.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.polidea.rxandroidble.RxBleClient
import com.zalrivia.testcenter.App
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import timer.SimulatedTimer
import java.time.Duration

class TimerTest : AppTest() {

    lateinit var timer: SimulatedTimer

    @Before
    fun timerInReach() {
        // The BLE client is made once a process, but each test runs a new Android: a new client.
        App::class.java.getDeclaredField("rxBleClient\$delegate").apply { isAccessible = true }.get(null).let { lazy ->
            fun field(name: String) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }
            // The delegate's initializer is swapped for one bound to this test's app and its value
            // reset to the unset marker, so the next access builds a new client.
            field("initializer").set(lazy, { RxBleClient.create(app) })
            field("_value").set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        timer = SimulatedTimer(app)
        // Runs for athletes 12 and 7 start 5_000 and 9_000 into the session, 4_000 apart;
        // connectingStoresTheTimerAndSyncsItsSessions checks that gap.
        timer.sessions = listOf(SimulatedTimer.Session(0, 1, 10_000, listOf(
                SimulatedTimer.Run(1, 12, 5_000, listOf(1500, 3250, 6500)),
                SimulatedTimer.Run(2, 7, 9_000, (1..14).map { it * 1000L }))))
    }

    /**
     * The adapter's active LE scan callbacks; a non-empty list means a scan is running.
     */
    private val scanCallbacks get() = shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).leScanCallbacks

    private fun scanRows(): List<List<String>> {
        val recycler = screen.findViewById<RecyclerView>(R.id.ble_scan_results)
        // One list of visible texts per row, in row order.
        return (0 until recycler.childCount).map { screenText(recycler.getChildAt(it)) }
    }

    private fun openScanner() {
        clickMenu(R.id.action_scan)
        assertTrue(topFragment is ScannerFragment)
        waitFor { scanCallbacks.isNotEmpty() }
    }

    /**
     * Converts to bytes so values above 127, such as 0xF4, compare equal with what the timer
     * received.
     */
    private fun command(vararg bytes: Int) = bytes.map { it.toByte() }

    /** Every text the connection status shows from now on. */
    private fun statuses(): List<String> {
        val statuses = mutableListOf<String>()
        screen.findViewById<TextView>(R.id.connection_text).addTextChangedListener(object : TextWatcher {
            // Adds a text only when it differs from the last one kept, so a repeated status counts
            // once. Call this before the changes it should catch.
            override fun afterTextChanged(s: Editable) { if (statuses.lastOrNull() != s.toString()) statuses.add(s.toString()) }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        return statuses
    }

    private fun connectByScan(): List<String> {
        startApp()
        val statuses = statuses()
        openScanner()
        timer.advertise()
        idle()
        click(viewWithText("Timer 1")!!.parent as View)
        // Returns once the screen shows both "Session 1" and "14.00".
        waitFor { viewWithText("Session 1") != null && viewWithText("14.00") != null }
        return statuses
    }

    @Test
    fun scanListsEachValidTimerOnceAndEndsAfterThirtySeconds() {
        val other = SimulatedTimer(app, "C0:FF:EE:00:00:02", "Heart Rate", "0000180d-0000-1000-8000-00805f9b34fb")
        startApp()
        openScanner()
        assertTrue(screenText().contains("Scanning..."))

        timer.advertise()
        other.advertise()
        // The valid timer advertises twice and the other device once, yet one row results:
        // duplicates and the non-timer uuid are left out.
        timer.advertise()
        idle()
        assertEquals(listOf(listOf("Timer 1", "C0:FF:EE:00:00:01")), scanRows())

        // Thirty seconds of looper time ends the scan, after which its callbacks are removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { scanCallbacks.isEmpty() }
        assertFalse(screenText().contains("Scanning..."))
    }

    @Test
    fun noTimerShowsTheEmptyStateAndRefreshOrPullScansAgain() {
        startApp()
        openScanner()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(listOf(listOf("No timers found.")), scanRows())

        clickText("Refresh")
        waitFor { scanCallbacks.isNotEmpty() }
        timer.advertise()
        idle()
        assertEquals(listOf(listOf("Timer 1", "C0:FF:EE:00:00:01")), scanRows())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { scanCallbacks.isEmpty() }

        // A pull's gesture ends in the layout's refresh listener; the drawing that runs it is not done here.
        val pull = screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Calling the refresh listener directly has to start a new scan, as the pull would.
        waitFor { scanCallbacks.isNotEmpty() }
    }

    @Test
    fun theSavedTimerIsListedFirst() {
        AppPrefs.currentTimer = timer.address
        AppPrefs.timerName = "Timer 1"
        val second = SimulatedTimer(app, "C0:FF:EE:00:00:02", "Timer 2")
        startApp()
        openScanner()
        // Only the second timer advertises; the saved one is listed from AppPrefs, ahead of it.
        second.advertise()
        idle()

        // take(2) keeps each row's name and address and ignores any other text.
        assertEquals(listOf(listOf("Timer 1", "C0:FF:EE:00:00:01"), listOf("Timer 2", "C0:FF:EE:00:00:02")), scanRows().map { it.take(2) })
    }

    @Test
    fun connectingStoresTheTimerAndSyncsItsSessions() {
        val statuses = connectByScan()

        // The status passes from connecting to connected, shows the data request, then returns to
        // connected.
        assertEquals(listOf("Connecting...", "Connected", "Requesting Data...", "Connected"), statuses)
        assertEquals(timer.address, AppPrefs.currentTimer)
        assertEquals("Timer 1", AppPrefs.timerName)
        // Exactly one command reaches the timer during the first connect and sync.
        assertEquals(listOf(command(0x55, 0x01, 0, 0, 0x01, 0xF4, 0xAA)), timer.commands.map { it.toList() })
        val runs = realm.where(AthleteRun::class.java).findAll().sortedBy { it.memory_loc }
        assertEquals(listOf(listOf(1500L, 3250L, 6500L), (1..14).map { it * 1000L }), runs.map { it.segments() })
        assertEquals(listOf(12L, 7L), runs.map { it.athlete_num })
        // 9_000 - 5_000 gives the 4_000 gap between the runs' stored starts.
        assertEquals(4_000L, runs[1].start_time - runs[0].start_time)
    }

    @Test
    fun aLaterSyncAsksForWhatWasRecordedAfterTheLastSyncedLocation() {
        connectByScan()
        // Adds a third run to the same session; pausing and resuming reconnects and syncs again.
        timer.sessions = timer.sessions.map { SimulatedTimer.Session(it.memory, it.number, it.startTime, it.runs + SimulatedTimer.Run(3, 9, 12_000, listOf(16_000))) }
        controller!!.pause().resume()
        waitFor { viewWithText("16.00") != null }

        // Compared with the first request, only the fourth byte changes, from 0 to 3.
        assertEquals(command(0x55, 0x01, 0, 3, 0x01, 0xF4, 0xAA), timer.commands.last().toList())
        // Three runs in all, so the two synced earlier are not stored twice.
        assertEquals(3, realm.where(AthleteRun::class.java).findAll().size)
    }

    @Test
    fun theSavedTimerReconnectsOnEveryResume() {
        connectByScan()
        repeat(5) {
            val sent = timer.commands.size
            controller!!.pause().resume()
            // Each of the five resumes has to send exactly one more command.
            waitFor { timer.commands.size == sent + 1 }
        }
    }

    @Test
    fun anotherConnectedTimerIsReplacedOnlyAfterAsking() {
        connectByScan()
        val second = SimulatedTimer(app, "C0:FF:EE:00:00:02", "Timer 2")
        openScanner()
        second.advertise()
        idle()
        click(viewWithText("Timer 2")!!.parent as View)
        assertEquals("Already Connected", materialDialog.titleView.text.toString())
        // Declining keeps the connected timer saved; accepting later switches only once the second
        // timer has received a command.
        dialogButton(DialogAction.NEGATIVE)
        assertEquals(timer.address, AppPrefs.currentTimer)

        click(viewWithText("Timer 2")!!.parent as View)
        dialogButton(DialogAction.POSITIVE)
        waitFor { second.commands.isNotEmpty() }
        assertEquals(second.address, AppPrefs.currentTimer)
    }

    @Test
    fun aTimerOutOfReachIsTriedFourTimesThenReported() {
        timer.inReach = false
        AppPrefs.currentTimer = timer.address
        // The activity stops before resume, so the status watcher is attached before the reconnect
        // starts; the lifecycle is then finished by hand.
        startApp(resume = false)
        val statuses = statuses()
        controller!!.postCreate(null).resume().visible()

        waitFor { statuses.contains("Timer Not Found") }
        // Four GATT connections are made before the status reads "Timer Not Found".
        assertEquals(4, shadowOf(timer.device).bluetoothGatts.size)
        // The message is searched in the window's decor view, outside the fragment's own view.
        waitFor { viewWithText("Unable to communicate with timer.", activity.window.decorView) != null }
    }

    @Test
    fun thePlusButtonSendsANewAthleteToTheTimer() {
        connectByScan()
        click(screen.findViewById(R.id.add_athlete_action))
        numberPad("23")
        // Two commands, counting the sync request; the new one carries 23.
        waitFor { timer.commands.size == 2 }
        assertEquals(command(0x55, 0x0A, 0, 23, 0, 0, 0xAA), timer.commands.last().toList())

        click(screen.findViewById(R.id.add_athlete_action))
        numberPad("500")
        // 500 is rejected with this message.
        assertEquals("Athlete number must be between 0 and 499.", materialDialog.contentView!!.text.toString())
        // The 100 ms real-time wait gives any stray send time to arrive, so the count staying at 2
        // means nothing was sent.
        Thread.sleep(100)
        assertEquals(2, timer.commands.size)
    }
}
