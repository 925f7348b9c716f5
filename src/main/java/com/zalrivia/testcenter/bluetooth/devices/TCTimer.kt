/*
 * Manages one Bluetooth LE link to a timer device, chosen by MAC address, and reports progress as
 * TCEvent values on connectionEvent and raw link states on connectionState. connect queues work on
 * a main-thread worker that first tears down any earlier link, loads or creates the Timer record
 * in Realm, watches state changes and opens the connection. On success, watchAthleteData reads two
 * characteristics, stores derived values in Realm, then forwards notifications to SyncManager and
 * writes a sync request. Every subscription is bound to lifecycleSubject, so disconnect ends them
 * all by emitting DISCONNECT and then resets the shared Realm.
 */
package com.zalrivia.testcenter.bluetooth.devices

import android.content.Context

import com.zalrivia.testcenter.bluetooth.utils.ByteUtils
import com.zalrivia.testcenter.common.database.realm.Timer
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.App
import com.jakewharton.rxrelay2.BehaviorRelay
import com.polidea.rxandroidble.RxBleConnection
import com.polidea.rxandroidble.RxBleConnection.RxBleConnectionState
import com.trello.rxlifecycle2.RxLifecycle

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

import java.util.UUID

import kotlin.properties.Delegates

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.utils.d

import rx.functions.Func2

object TCTimer {

    /**
     * BehaviorRelay replays its latest value, so a subscriber that arrives late still receives the
     * current TCEvent.
     */
    val connectionEvent: BehaviorRelay<TCEvent> = BehaviorRelay.create()
    val connectionState: BehaviorRelay<RxBleConnection.RxBleConnectionState> = BehaviorRelay.create()
    /**
     * Any stream composed with bindUntilEvent(lifecycleSubject, DISCONNECT) completes as soon as
     * DISCONNECT is emitted here.
     */
    private val lifecycleSubject: BehaviorRelay<DisconnectEvent> = BehaviorRelay.create()
    // Closes the current Realm before the resettable values are reset
    private val realmManager: ResettableLazyManager by lazy { ResettableLazyManager().addPreResetListener { realm.close(); false } }
    /**
     * Created on first access and again on the first access after realmManager.reset().
     */
    private val realm: Realm by ResettableLazy(realmManager) { Realm.getDefaultInstance() }

    /**
     * All Realm reads and writes go through this worker, so they stay on the thread that opened
     * the instance.
     */
    private val realmWorker: Scheduler.Worker by lazy { AndroidSchedulers.mainThread().createWorker() }

    /**
     * Assigned once establishConnection succeeds, and read by newAthlete.
     */
    private var rxBleConnection: RxBleConnection? = null
    var connectionAttempts = 0
    /**
     * Reading this before connect's scheduled block assigns it throws, and both syncCommand and
     * the Realm transaction read it.
     */
    private var timer: Timer by Delegates.notNull()

    /**
     * Passing resetAttempts as true sets the count to 0 first, so that call always attempts a
     * connection.
     */
    fun connect(context: Context, macAddress: String, resetAttempts: Boolean = false) {
        if (resetAttempts) {
            connectionAttempts = 0;
        }

        // The count is checked and then increased on every call and set back to 0 once a
        // connection is made, so up to four calls in a row that fail (counts 0 to 3) try to
        // connect before PAUSED is sent.
        if(connectionAttempts <= 3) {
            // The block runs later on the main thread, but connectionAttempts++ below runs at
            // once, so the count rises even before the attempt starts.
            realmWorker.schedule {
                // Ends the previous link's subscriptions and closes its Realm, so getOrCreate
                // below works on a fresh instance.
                disconnect()
                val connectedDevice = App.rxBleClient.getBleDevice(macAddress)

                timer = Timer.getOrCreate(realm, macAddress)
                AppPrefs.currentTimer = macAddress

                // Subscribed before establishConnection, so the state transitions caused by the
                // connection attempt are relayed.
                RxJavaInterop.toV2Observable(connectedDevice.observeConnectionStateChanges()).compose(RxLifecycle.bindUntilEvent<RxBleConnectionState, DisconnectEvent>(lifecycleSubject, DisconnectEvent.DISCONNECT)).subscribe({
                    with(it) {
                        connectionState.accept(this)
                        if (it == RxBleConnectionState.DISCONNECTING) {
                            connectionEvent.accept(TCEvent(TCState.DISCONNECTING))
                        } else if (it == RxBleConnectionState.DISCONNECTED) {
                            connectionEvent.accept(TCEvent(TCState.DISCONNECTED))
                        }
                    }
                }, {
                    connectionEvent.accept(TCEvent(TCState.ERROR))
                })

                connectionEvent.accept(TCEvent(TCState.CONNECTING))
                SyncManager.init(connectedDevice.macAddress)
                // The second argument, true, asks RxAndroidBle to use autoConnect.
                RxJavaInterop.toV2Observable(connectedDevice.establishConnection(context, true)).compose(RxLifecycle.bindUntilEvent<RxBleConnection, DisconnectEvent>(lifecycleSubject, DisconnectEvent.DISCONNECT)).subscribe({ conn ->
                    connectionAttempts = 0
                    connectionEvent.accept(TCEvent(TCState.CONNECTED))
                    rxBleConnection = conn
                    watchAthleteData(conn)
                }, {
                    connectionEvent.accept(TCEvent(TCState.ERROR))
                })
            }
            connectionAttempts++;
        } else {
            connectionEvent.accept(TCEvent(TCState.PAUSED))
        }
    }

    private fun watchAthleteData(conn: RxBleConnection){
        connectionEvent.accept(TCEvent(TCState.SETUP))
        // combineLatest emits only after both reads have produced a value, and the combiner
        // returns the connection so the next stage can start syncing.
        RxJavaInterop.toV2Observable(rx.Observable.combineLatest(
                conn.readCharacteristic(UUID.fromString("882c254a-d1f1-440f-8d08-4d0e5a9d4226")),
                conn.readCharacteristic(UUID.fromString("ee152c14-79a7-447d-b435-030880aa7d7d")),
                Func2<ByteArray, ByteArray, RxBleConnection> { t1, t2 ->
                    val power = PowerOnPacket.parse(t1)
                    val packet = TimeBasePacket.parse(t2)

                    realmWorker.schedule {
                        realm.executeTransaction {
                            timer.last_memory_addr = power.mem_loc
                            timer.last_session = power.session
                            // The wall-clock time in milliseconds minus packet.power_on gives the
                            // stored value, for example 1,000,000 − 40,000 = 960,000.
                            AppPrefs.powerOnTimestamp = System.currentTimeMillis() - packet.power_on
                            timer.power_on_time = System.currentTimeMillis() - packet.power_on
                        }
                    }

                    conn
                }
        )).compose(RxLifecycle.bindUntilEvent<RxBleConnection, DisconnectEvent>(lifecycleSubject, DisconnectEvent.DISCONNECT)).observeOn(AndroidSchedulers.mainThread()).subscribe({ conn ->
            connectionEvent.accept(TCEvent(TCState.SYNC_STARTED))
            // setupNotification emits an Observable of notification values, which flatMap flattens
            // into single byte arrays, each passed to SyncManager.
            RxJavaInterop.toV2Observable(conn.setupNotification(UUID.fromString("bb8722a4-3810-4fd3-9321-f6cbdcc1ea4e")).flatMap { it }).compose(RxLifecycle.bindUntilEvent<ByteArray, DisconnectEvent>(lifecycleSubject, DisconnectEvent.DISCONNECT)).subscribe({
                connectionEvent.accept(TCEvent(TCState.RECEIVING))
                SyncManager.accept(it)
            }, {
                connectionEvent.accept(TCEvent(TCState.ERROR))
            })

            // This write is issued only after the notification subscription above, so replies sent
            // on the same characteristic are not missed.
            RxJavaInterop.toV2Observable(conn.writeCharacteristic(UUID.fromString("bb8722a4-3810-4fd3-9321-f6cbdcc1ea4e"), syncCommand())).compose(RxLifecycle.bindUntilEvent<ByteArray, DisconnectEvent>(lifecycleSubject, DisconnectEvent.DISCONNECT)).subscribe({

            }, {
                connectionEvent.accept(TCEvent(TCState.ERROR))
            })

        }, {
            connectionEvent.accept(TCEvent(TCState.ERROR))
        })
    }

    fun disconnect() {
        lifecycleSubject.accept(DisconnectEvent.DISCONNECT)
        connectionState.accept(RxBleConnectionState.CONNECTING)

        connectionEvent.accept(TCEvent(TCState.IDLE))
        // The pre-reset listener closes the current Realm before the lazy value is cleared.
        realmManager.reset()
        // Replacing DISCONNECT as the relay's latest value stops it being replayed to new
        // bindUntilEvent subscriptions, which would otherwise end at once.
        lifecycleSubject.accept(DisconnectEvent.ALLOW_CONNECTION)
    }

    /**
     * Builds a frame of 0x55, command 0x01, the Timer's memory start and end encoded by
     * ByteUtils.shortToBytes, and a final 0xAA.
     */
    private fun syncCommand(): ByteArray {
        val arr = ArrayList<Byte>()

        d("REQUEST ::: ${timer.memoryStart().toInt()} => ${timer.memoryEnd().toInt()}")

        arr.add(0x55.toByte())
        arr.add(0x01.toByte())
        arr.addAll(ByteUtils.shortToBytes(timer.memoryStart()).toList())
        arr.addAll(ByteUtils.shortToBytes(timer.memoryEnd()).toList())
        arr.add(0xAA.toByte())

        return arr.toByteArray()
    }

    fun newAthlete(athleteNumber: Short) {
        // firstOrError takes a single write result, and this stream is not bound to
        // lifecycleSubject.
        RxJavaInterop.toV2Observable(rxBleConnection!!.writeCharacteristic(UUID.fromString("bb8722a4-3810-4fd3-9321-f6cbdcc1ea4e"), newAthleteCommand(athleteNumber))).firstOrError().subscribe({
            d("Sent Command")
        }, {
            connectionEvent.accept(TCEvent(TCState.ERROR))
        })
    }

    /**
     * Same frame layout as syncCommand, but with command 0x0A, the athlete number in the first
     * short and zero in the second.
     */
    private fun newAthleteCommand(athleteNumber: Short): ByteArray {
        val arr = ArrayList<Byte>()

        arr.add(0x55.toByte())
        arr.add(0x0A.toByte())
        arr.addAll(ByteUtils.shortToBytes(athleteNumber).toList())
        arr.addAll(ByteUtils.shortToBytes(0).toList())
        arr.add(0xAA.toByte())

        return arr.toByteArray()
    }

    class TCEvent(val state: TCState)

    enum class DisconnectEvent {
        DISCONNECT, ALLOW_CONNECTION
    }

    enum class TCState {
        IDLE, CONNECTING, CONNECTED, SETUP, SYNC_STARTED, RECEIVING, DISCONNECTING, DISCONNECTED, ERROR, PAUSED
    }
}
