/*
 * Checks which screen the app opens on, using the shared AppTest helpers. By default it lands on
 * the athlete session screen, which shows the empty-state message and a not-connected status;
 * without location permission it lands on the Bluetooth screen instead.
 */
package com.zalrivia.testcenter.common

import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.NoBlueToothFragment
import com.zalrivia.testcenter.sessions.AthleteSessionFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class RootActivityTest : AppTest() {

    @Test
    fun startsOnSessionsScreenWithEmptyState() {
        startApp()

        assertTrue(topFragment is AthleteSessionFragment)
        val text = screenText(activity.findViewById(R.id.container))
        println("First screen: " + text.joinToString(" | "))
        // contains matches a whole entry of the returned list, so the message must match exactly,
        // including the double space.
        assertTrue(text.contains("No data synced from timer.  Connect to a different timer or pull to refresh."))
        assertTrue(text.contains("Not Connected"))
    }

    @Test
    fun startsOnBluetoothScreenWithoutLocationPermission() {
        startApp(locationGranted = false)

        assertTrue(topFragment is NoBlueToothFragment)
    }
}
