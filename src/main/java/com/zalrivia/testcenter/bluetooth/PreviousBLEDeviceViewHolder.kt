/*
 * Recycler row for a previously known device, showing its name or MAC and a live status for the
 * TCTimer connection. The row subscribes to the connection state while attached to the window and
 * disposes the subscription on detach, so off-screen or recycled rows stop updating. Taps are
 * reported as a ClickEvent carrying the row's Data.
 */
package com.zalrivia.testcenter.bluetooth

import android.view.View
import android.widget.TextView
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.devices.TCTimer
import com.polidea.rxandroidble.RxBleConnection
import io.reactivex.disposables.Disposable
import ninja.shadowfox.shadow.common.watchOnMain
import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick

class PreviousBLEDeviceViewHolder(view: View) : InteractiveValueViewHolder<PreviousBLEDeviceViewHolder.Data>(view)
{

    /**
     * Subscription held only while the row is attached; null otherwise.
     */
    var disposable : Disposable? = null

    val info: TextView by bind(R.id.info)

    val mac: TextView by bind(R.id.mac)

    val scan_status : TextView by bind(R.id.scan_status)

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {

                //cleanup bindings
                disposable?.dispose()
                disposable = null

            }

            override fun onViewAttachedToWindow(v: View?) {
                //setup bindings
                disposable = TCTimer.connectionState.watchOnMain {
                    updateState()
                }
            }

        })
    }

    override fun onBind(data: Data, eventListener: (Any) -> Unit) {

        info.text = data.name ?: data.mac
        mac.text = data.mac


        itemView.onClick {
            eventListener(ClickEvent(data))
        }
    }

    /**
     * Reads the shared TCTimer state rather than the emitted value; any state other than connected
     * or connecting, including disconnected, shows Scanning.
     */
    private fun updateState() {
        when(TCTimer.connectionState.value) {
            RxBleConnection.RxBleConnectionState.CONNECTED -> scan_status.text = "Connected"
            RxBleConnection.RxBleConnectionState.CONNECTING -> scan_status.text = "Connecting"
            else -> scan_status.text = "Scanning"
        }
    }

    class Data(val name : String?, val mac : String)
    class ClickEvent(val data: Data)

}
