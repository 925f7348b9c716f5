/*
 * Screen shown while Bluetooth use is blocked: it checks for coarse location permission and an
 * enabled adapter, and replaces itself with the athlete session screen once both hold. The check
 * runs again on setup, on the check button, on permission change events from the bus, when the
 * enable-Bluetooth activity returns and when a permission request is answered.
 */
package com.zalrivia.testcenter.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.sessions.AthleteSessionFragment
import ninja.shadowfox.shadow.utils.RxBus
import ninja.shadowfox.shadow.utils.bluetoothManager
import ninja.shadowfox.shadow.utils.hasPermission
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

class NoBlueToothFragment : ShadowFragment() {

    override val layoutResource: Int = R.layout.no_bluetooth_fragment

    override fun onSetup(savedInstanceState: Bundle?) {

        // Only coarse location changes trigger a recheck; other permissions are ignored.
        RxBus.observable().ofType(RootActivity.PermissionChangeEvent::class.java).watch {
            when(it.permission) {
                Manifest.permission.ACCESS_COARSE_LOCATION -> refreshState()
            }
        }

        view.findViewById<Button>(R.id.check_action).onClick {
            refreshState()
        }

        refreshState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        refreshState()
    }



    /**
     * Handles one missing requirement per call, permission first. For example, with permission
     * granted but the adapter off, it launches the system enable prompt, whose result comes back
     * through onActivityResult and runs this again.
     */
    private fun refreshState() {
        if(activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && context.bluetoothManager.adapter.isEnabled) {
            switchFragment(AthleteSessionFragment())
        }
        else if(!activity.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            (activity as RootActivity).requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, RootActivity.BLUETOOTH_REASONING, RootActivity.BLUETOOTH_REQUEST_ID) {
                refreshState()
            }
        }
        else {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, Constants.REQUEST_ENABLE_BT)
        }
    }


}
