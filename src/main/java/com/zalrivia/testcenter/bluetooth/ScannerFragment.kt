/*
 * Lists nearby BLE timers so the user can pick one, then connects to the chosen timer. onSetup
 * wires a recycler that shows the saved timer first and appends scan results after it. A click on
 * either kind of row stores the timer name and connects through TCTimer, asking first when a
 * different timer is already connected. beginScan subscribes to the RxBle scan: it reconnects
 * directly when the saved timer is seen, and otherwise adds each valid address once. A delayed
 * endScan stops the subscription and updates the status views, while onDestroy stops it without
 * touching views.
 */
package com.zalrivia.testcenter.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.App
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.devices.TCTimer
import com.zalrivia.testcenter.bluetooth.utils.ScanRecord
import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.polidea.rxandroidble.RxBleConnection
import com.polidea.rxandroidble.RxBleScanResult

import kotlinx.android.synthetic.main.bluetooth_scanner_fragment.view.*

import ninja.shadowfox.shadow.common.watchOnMain
import ninja.shadowfox.shadow.recycler.BindableViewHolder
import ninja.shadowfox.shadow.recycler.MultiViewRecycler
import ninja.shadowfox.shadow.recycler.RecyclerState
import ninja.shadowfox.shadow.recycler.RecyclerStateHandler
import ninja.shadowfox.shadow.utils.bluetoothManager
import ninja.shadowfox.shadow.utils.d
import ninja.shadowfox.shadow.utils.e
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.hide
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow.view.show
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

import rx.Subscription

class ScannerFragment : ShadowFragment() {

    override val layoutResource: Int = R.layout.bluetooth_scanner_fragment
    /**
     * Holds the active scan subscription so endScan can cancel it; each beginScan call overwrites
     * it.
     */
    private var scanSub: Subscription? = null
    private lateinit var bluetoothAdapter: BluetoothAdapter
    /**
     * Guards the refresh triggers so they do not start a new scan while one runs; it is set true
     * after subscribing and false in endScan.
     */
    private var scanning = false
    private lateinit var handler: Handler
    /**
     * MAC addresses already added to the list. Nothing here clears it, so a device found in an
     * earlier scan of this fragment is not added again.
     */
    private val deviceMap = hashSetOf<String>()
    /**
     * The view-type lambda maps each element to a layout: scan results to scan_result_element,
     * saved-timer Data to scan_result_element_prev, and anything else to the empty view type.
     */
    private val scanResultAdapter: MultiViewRecycler<Any> by lazy {
        MultiViewRecycler<Any>(hashMapOf(
                R.layout.scan_result_element to ::BLEDeviceViewHolder,
                R.layout.scan_result_element_prev to ::PreviousBLEDeviceViewHolder
        ), { pos, elements ->
            when (elements[pos]) {
                is RxBleScanResult -> R.layout.scan_result_element
                is PreviousBLEDeviceViewHolder.Data -> R.layout.scan_result_element_prev
                else -> MultiViewRecycler.VIEWTYPE_EMPTY
            }
        })
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        bluetoothAdapter = context.bluetoothManager.adapter
        handler = Handler(Looper.getMainLooper())
        view.ble_scan_results.layoutManager = LinearLayoutManager(context)

        scanResultAdapter.observeEvents().watchOnMain {
            when(it) {
                is PreviousBLEDeviceViewHolder.ClickEvent -> {
                    // Falls back to the MAC address when no name is stored.
                    AppPrefs.timerName = it.data.name ?: it.data.mac
                    TCTimer.connect(context, it.data.mac, true)
                    popFragment()
                }
                is BLEDeviceViewHolder.ClickEvent -> {
                    // The confirmation dialog appears only when the tapped device differs from the
                    // saved timer and TCTimer reports CONNECTED; tapping the saved timer, or
                    // tapping while nothing is connected, connects without asking.
                    if (AppPrefs.currentTimer != it.data.bleDevice.macAddress && TCTimer.connectionState.value == RxBleConnection.RxBleConnectionState.CONNECTED) {
                        MaterialDialog.Builder(context)
                                .title("Already Connected")
                                .content("There is already a device connected.  Do you want to connect to this device instead.")
                                .positiveText("Yes")
                                .negativeText("No")
                                .onPositive({ _, _ ->
                                    TCTimer.disconnect()
                                    // Runs only after the current timer is disconnected; tapping
                                    // No leaves the existing connection and this screen unchanged.
                                    AppPrefs.timerName = it.data.bleDevice.name ?: it.data.bleDevice.macAddress
                                    TCTimer.connect(context, it.data.bleDevice.macAddress, true)
                                    popFragment()
                                })
                                .build()
                                .show()
                    } else {
                        AppPrefs.timerName = it.data.bleDevice.name ?: it.data.bleDevice.macAddress
                        TCTimer.connect(context, it.data.bleDevice.macAddress, true)
                        popFragment()
                    }
                }
            }
        }

        view.ble_scan_results.adapter = scanResultAdapter
        // The empty state shows when a scan ends without a timer found.
        scanResultAdapter.setupState(RecyclerStateHandler(emptyState = RecyclerState(R.layout.recycler_text_state, {
            object : BindableViewHolder(it) {
                val tv_text1 by bind<TextView>(R.id.tv_text1)
                override fun onBind() {
                    tv_text1.text = "No timers found."
                }
            }
        })), RecyclerStateHandler.LOADED)

        if (!AppPrefs.currentTimer.isBlank()) {
            // Added before any scan result, so the saved timer sits at index 0.
            scanResultAdapter.data.add(PreviousBLEDeviceViewHolder.Data(AppPrefs.timerName, AppPrefs.currentTimer))
            scanResultAdapter.notifyDataSetChanged()
        }

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            popFragment()
        }

        // Only one branch runs: with Bluetooth off, the system enable request is sent instead of
        // starting a scan.
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, Constants.REQUEST_ENABLE_BT)
        } else {
            beginScan()
        }

        view.refresh_action.onClick {
            if (!scanning) {
                beginScan()
            }
        }

        // The pull-to-refresh spinner is cleared in both branches; setState handles the scan
        // status view instead.
        view.refreshLayout.setOnRefreshListener {
            if (!scanning) {
                beginScan()
                view.refreshLayout.isRefreshing = false
            } else {
                view.refreshLayout.isRefreshing = false
            }
        }
    }

    fun beginScan() {
        // Resets to LOADED so an "empty" state left by an earlier scan is replaced before new
        // results arrive.
        scanResultAdapter.setState(RecyclerStateHandler.LOADED)
        scanSub = App.rxBleClient.scanBleDevices().subscribe({
            // An advertisement from the saved timer triggers a connect on each matching result
            // instead of adding a list entry, and the timer is not put in deviceMap.
            if (it.bleDevice.macAddress == AppPrefs.currentTimer) {
                TCTimer.connect(context, AppPrefs.currentTimer, true)
            } else {
                val scanRecord = ScanRecord(it.scanRecord)
                d("scanRecord.getServiceUUID() = ${scanRecord.getServiceUUID()}, VALID_UUIDS.first() = ${BleConstants.VALID_UUIDS.first()}")
                // Only records that ScanRecord judges valid are listed; the others are dropped
                // silently.
                if (scanRecord.isValid()) {
                    if (!deviceMap.contains(it.bleDevice.macAddress)) {
                        deviceMap.add(it.bleDevice.macAddress)
                        scanResultAdapter.data.add(it)
                        // Notifying only the appended index (size - 1) inserts one row without
                        // rebinding the whole list.
                        scanResultAdapter.notifyItemInserted(scanResultAdapter.data.size - 1)
                    }
                }
            }
        }, {
            // Scan errors are only logged; scanning stays true until the delayed endScan runs.
            e(it.message)
        })
        scanning = true
        // Each beginScan posts its own endScan 30000 ms later, which limits a scan to 30 seconds.
        root.postDelayed({ endScan() }, 30000)
    }

    fun endScan(updateState: Boolean = true) {
        scanning = false
        // Unsubscribes only when a subscription exists and is still active.
        if (scanSub != null && !scanSub!!.isUnsubscribed) {
            scanSub?.unsubscribe()
        }
        if (updateState) setState()
    }

    override fun onDestroy() {
        // Passes false so no views are updated while the fragment is being destroyed.
        endScan(false)
        super.onDestroy()
    }

    fun setState() {
        // Any exception thrown while updating the views is swallowed, so setState then does
        // nothing instead of failing.
        try {
            if (scanning) {
                view.scan_status.show()
            } else {
                view.scan_status.hide()
                view.refreshLayout.isRefreshing = false
                // The "empty" state shows only when the list has no rows at all, including no
                // saved-timer row.
                if (scanResultAdapter.data.isEmpty()) {
                    scanResultAdapter.setState("empty")
                }
            }
        } catch (ignored: Exception) {
            // nop
        }
    }

}
