/*
 * Recycler row that shows one BLE scan result, using the device name or the MAC address when no
 * name is known. Taps are reported to the list's listener as a ClickEvent carrying the scan
 * result.
 */
package com.zalrivia.testcenter.bluetooth

import android.view.View
import android.widget.TextView
import com.zalrivia.testcenter.R
import com.polidea.rxandroidble.RxBleScanResult
import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick

class BLEDeviceViewHolder(view: View) : InteractiveValueViewHolder<RxBleScanResult>(view)
{

    val info: TextView by bind(R.id.info)

    val mac: TextView by bind(R.id.mac)

    val scan_status : TextView by bind(R.id.scan_status)

    override fun onBind(data: RxBleScanResult, eventListener: (Any) -> Unit) {

        info.text = data.bleDevice.name ?: data.bleDevice.macAddress
        mac.text = data.bleDevice.macAddress

        // The status is cleared on each bind so a recycled row shows no leftover text.
        scan_status.text = ""

        itemView.onClick {
            eventListener(BLEDeviceViewHolder.ClickEvent(data))
        }
    }


    class ClickEvent(val data: RxBleScanResult)

}
