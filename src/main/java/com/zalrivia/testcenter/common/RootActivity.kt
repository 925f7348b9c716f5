/*
 * Hosts the app's fragments in one container, starting with the athlete session screen and
 * switching to the no-Bluetooth screen whenever coarse location is missing or the Bluetooth
 * adapter is off. Fragments ask for permissions through requestPermission, which explains the need
 * in a dialog first. The system's answer comes back through onRequestPermissionsResult, which
 * turns each known request ID into a PermissionChangeEvent on RxBus for any listener.
 */
package com.zalrivia.testcenter.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.NoBlueToothFragment
import com.zalrivia.testcenter.sessions.AthleteSessionFragment
import ninja.shadowfox.shadow.utils.askPermission
import ninja.shadowfox.shadow.utils.getBluetoothManager
import ninja.shadowfox.shadow.utils.hasPermission
import ninja.shadowfox.shadow.utils.RxBus
import ninja.shadowfox.shadow_framework.fragment.ShadowFragmentActivity

class RootActivity : ShadowFragmentActivity() {
    /**
     * Each request ID pairs with one reasoning text and, in onRequestPermissionsResult, with one
     * fixed permission: 200 with coarse location, 201 with external storage write and 202 with
     * contacts.
     */
    companion object {

        val BLUETOOTH_REQUEST_ID = 200

        val BLUETOOTH_REASONING = "The location permission is required to use the bluetooth functionality for this app."

        val FILE_REQUEST_ID = 201

        val FILE_REASONING = "The external storage permission is required to export start lists and sessions."

        val CONTACT_REQUEST_ID = 202

        val CONTACT_REASONING = "The contact permission is used to import athlete data from your contacts."
    }

    override val layoutResource: Int = R.layout.common_root_activity

    override val defaultFragContainer: Int = R.id.container

    override fun onSetup(savedInstanceState: Bundle?) {
        switchFragment(AthleteSessionFragment())
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back with location still denied or Bluetooth still
        // off switches to the no-Bluetooth screen again.
        if (!hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) || !getBluetoothManager(this).adapter.isEnabled) {
            switchFragment(NoBlueToothFragment())
        }
    }

    fun requestPermission(permissionName: String, permissionReasoning: String, requestID: Int, hasPermission: () -> Unit) {
        // askPermission chooses which callback runs. The first shows the reasoning and asks the
        // system only on OK, using the same request ID so the answer reaches
        // onRequestPermissionsResult.
        askPermission(this, permissionName, requestID, { permission: String, id: Int ->
            MaterialDialog.Builder(this).content(permissionReasoning)
                    .positiveText("OK").negativeText("Cancel").onPositive { _, _ -> ActivityCompat.requestPermissions(this, arrayOf(permission), id) }
                    .build().show()
        }, {
            // Runs the caller's action directly, with no dialog and no RxBus event.
            hasPermission()
        })
    }

    /**
     * The event carries the permission tied to the request code, not the entries of permissions,
     * and a code other than 200, 201 or 202 publishes nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == BLUETOOTH_REQUEST_ID) {
            // Only the first grant result is read, and an empty array counts as denied, so code
            // 200 with no results publishes coarse location with granted = false.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                RxBus.accept(PermissionChangeEvent(Manifest.permission.ACCESS_COARSE_LOCATION, granted = true))
            else
                RxBus.accept(PermissionChangeEvent(Manifest.permission.ACCESS_COARSE_LOCATION, granted = false))
        } else if (requestCode == FILE_REQUEST_ID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                RxBus.accept(PermissionChangeEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted = true))
            else
                RxBus.accept(PermissionChangeEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted = false))
        } else if (requestCode == CONTACT_REQUEST_ID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                RxBus.accept(PermissionChangeEvent(Manifest.permission.READ_CONTACTS, granted = true))
            else
                RxBus.accept(PermissionChangeEvent(Manifest.permission.READ_CONTACTS, granted = false))
        }

    }

    //  This class is used with the RxBus to broadcast throughout the app when certain permissions are granted or denied.
    class PermissionChangeEvent(val permission: String, val granted: Boolean)
}
