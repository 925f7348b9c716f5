/*
 * Checks the screen shown when location permission or Bluetooth is missing. Without the
 * permission, it shows BLUETOOTH_REASONING and asks for ACCESS_COARSE_LOCATION under
 * BLUETOOTH_REQUEST_ID when the positive button is pressed. It moves to AthleteSessionFragment
 * once the result comes back granted. With Bluetooth off, it asks to enable it, and Check only
 * moves on once the adapter is on.
 */
package com.zalrivia.testcenter.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import com.afollestad.materialdialogs.DialogAction
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.sessions.AthleteSessionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NoBlueToothTest : AppTest() {

    @Test
    fun withoutLocationItExplainsAsksAndLeadsOnWhenGranted() {
        startApp(locationGranted = false)
        assertTrue(topFragment is NoBlueToothFragment)
        assertEquals(RootActivity.BLUETOOTH_REASONING, materialDialog.contentView!!.text.toString())
        dialogButton(DialogAction.POSITIVE)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(RootActivity.BLUETOOTH_REQUEST_ID, request.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())

        // The shadow does not grant on request, so the grant is recorded and the result is
        // delivered by hand.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertTrue(topFragment is AthleteSessionFragment)
    }

    @Test
    fun withBluetoothOffItAsksToTurnItOnAndCheckReChecks() {
        startApp(bluetoothOn = false)
        assertTrue(topFragment is NoBlueToothFragment)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        clickText("Check")
        // While the adapter is still off, Check leaves the same screen in place.
        assertTrue(topFragment is NoBlueToothFragment)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        clickText("Check")
        assertTrue(topFragment is AthleteSessionFragment)
    }
}
