package com.zalrivia.testcenter.common

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.NoBlueToothFragment
import com.zalrivia.testcenter.sessions.AthleteSessionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    private fun start(locationGranted: Boolean): RootActivity {
        val app = RuntimeEnvironment.getApplication()
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        shadowOf(manager.adapter).setEnabled(true)
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The screen's visible texts, top to bottom: what a user sees. */
    private fun screenText(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startsOnSessionsScreenWithEmptyState() {
        val activity = start(locationGranted = true)

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(fragment is AthleteSessionFragment)
        val text = screenText(activity.findViewById(R.id.container))
        println("First screen: " + text.joinToString(" | "))
        assertTrue(text.contains("No data synced from timer.  Connect to a different timer or pull to refresh."))
        assertTrue(text.contains("Not Connected"))
    }

    @Test
    fun startsOnBluetoothScreenWithoutLocationPermission() {
        val activity = start(locationGranted = false)

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is NoBlueToothFragment)
        assertEquals(1, activity.supportFragmentManager.fragments.filterNotNull().count { it.isAdded })
    }
}
