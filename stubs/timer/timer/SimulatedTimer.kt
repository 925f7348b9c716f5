/*
 * Stand-in for the timing device (a Bluetooth LE peripheral these machines lack), for runs under
 * Robolectric. Built only on Robolectric's Bluetooth shadows: it advertises with a scan record,
 * takes each GATT connection the app opens to its address, serves the power-on and time-base
 * characteristics, and answers commands written to the command characteristic with notifications
 * laid out as the app's packet classes read them, from the memory that the test or run gives it.
 * It records every command written to it.
 */
package timer

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SimulatedTimer(context: Context, val address: String = "C0:FF:EE:00:00:01", val name: String = "Timer 1",
                     val serviceUuid: String = "11574949-d37a-4fd7-a171-f36fcdc3a461") {

    class Run(val memory: Int, val athlete: Int, val startTime: Long, val splits: List<Long>, val testId: Int = 1)

    class Session(val memory: Int, val number: Int, val startTime: Long, val runs: List<Run>)

    /** The timer's memory: sessions with their runs, each at its memory location. */
    @Volatile var sessions: List<Session> = emptyList()
    /** What the power-on characteristic reports: the session and memory location at power-on. */
    @Volatile var powerOnSession = 1
    @Volatile var powerOnMemory = 0
    /** What the time-base characteristic reports: milliseconds since power-on. */
    @Volatile var sincePowerOn = 3_600_000L
    /** False: the timer is out of reach, and every connection to it fails. */
    @Volatile var inReach = true

    val commands: MutableList<ByteArray> = CopyOnWriteArrayList()

    private val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val adapter: BluetoothAdapter = manager.adapter
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val thread = Executors.newSingleThreadScheduledExecutor()

    init {
        shadowOf(device).setName(name)
        // A connection takes a moment, as over the air: the app has its listeners in place by then.
        shadowOf(device).setGattConnectionInterceptor { gatt -> thread.schedule({ accept(gatt) }, 100, TimeUnit.MILLISECONDS) }
    }

    /** Sends one advertisement to every scan running now, on the main thread as Android does. */
    fun advertise(rssi: Int = -60) {
        val record = scanRecord(name, serviceUuid)
        Handler(Looper.getMainLooper()).post {
            shadowOf(adapter).leScanCallbacks.toList().forEach { it.onLeScan(device, rssi, record) }
        }
    }

    private fun accept(gatt: BluetoothGatt) {
        val app = shadowOf(gatt).gattCallback
        if (!inReach) {
            app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED)
            return
        }
        val command = BluetoothGattCharacteristic(COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE)
        command.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ))
        val service = BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(readable(POWER_ON, pack(listOf(powerOnSession.toLong() to 0..3, powerOnMemory.toLong() to 4..7), 8)))
        service.addCharacteristic(readable(TIME_BASE, pack(listOf(sincePowerOn to 0..7), 8)))
        service.addCharacteristic(command)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(command)
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                // Android answers a disconnect later, from a thread of its own.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) thread.schedule({ app.onConnectionStateChange(g, status, newState) }, 10, TimeUnit.MILLISECONDS)
                else app.onConnectionStateChange(g, status, newState)
            }
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            @Suppress("DEPRECATION")
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val written = c.value.copyOf()
                app.onCharacteristicWrite(g, c, status)
                // The timer takes a moment to gather its answer.
                if (c.uuid == COMMAND) thread.schedule({ answer(g, c, app, written) }, 100, TimeUnit.MILLISECONDS)
            }
        })
        manager.let { shadowOf(it).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device) }
        shadowOf(gatt).notifyConnection(address)
    }

    private fun readable(uuid: UUID, value: ByteArray) =
            BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { this.value = value }

    /** 0x55, command, two 16-bit values, 0xAA. A sync (0x01) is answered from memory. */
    @Suppress("DEPRECATION")
    private fun answer(gatt: BluetoothGatt, command: BluetoothGattCharacteristic, app: BluetoothGattCallback, written: ByteArray) {
        commands.add(written)
        if (written.size != 7 || written[0] != 0x55.toByte() || written[6] != 0xAA.toByte() || written[1] != 0x01.toByte()) return
        val start = word(written, 2)
        val end = word(written, 4)
        packets(start..end).forEach {
            command.value = it
            app.onCharacteristicChanged(gatt, command)
        }
    }

    /** The packets for the memory locations in range, in memory order. */
    fun packets(range: IntRange): List<ByteArray> {
        val out = mutableListOf<Pair<Int, List<ByteArray>>>()
        sessions.forEach { session ->
            if (session.memory in range) out += session.memory to listOf(pack(listOf(session.memory.toLong() to 0..2,
                    SESSION_MARKER to 3..5, session.startTime to 6..12, session.number.toLong() to 13..18), 20))
            session.runs.filter { it.memory in range }.forEach { run -> out += run.memory to runPackets(run) }
        }
        return out.sortedBy { it.first }.flatMap { it.second }
    }

    private fun runPackets(run: Run): List<ByteArray> {
        val appendix = run.splits.drop(4).chunked(8)
        val first = listOf(run.memory.toLong() to 0..2, run.athlete.toLong() to 3..5, run.testId.toLong() to 6..7, 0L to 8..11,
                run.startTime to 12..18) + (0 until 4).map { run.splits.getOrElse(it) { 0L } to (19 + it * 5)..(23 + it * 5) } +
                listOf(appendix.size.toLong() to 39..39)
        return listOf(pack(first, 40)) + appendix.map { splits -> pack(splits.mapIndexed { i, split -> split to (i * 5)..(i * 5 + 4) }, 40) }
    }

    companion object {
        val POWER_ON: UUID = UUID.fromString("882c254a-d1f1-440f-8d08-4d0e5a9d4226")
        val TIME_BASE: UUID = UUID.fromString("ee152c14-79a7-447d-b435-030880aa7d7d")
        val COMMAND: UUID = UUID.fromString("bb8722a4-3810-4fd3-9321-f6cbdcc1ea4e")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val SESSION_MARKER = 1000L

        private fun word(bytes: ByteArray, at: Int) = (bytes[at].toInt() and 0xFF shl 8) or (bytes[at + 1].toInt() and 0xFF)

        /** Writes each value into its nibble range, most significant nibble first, two nibbles a byte. */
        fun pack(fields: List<Pair<Long, IntRange>>, nibbles: Int): ByteArray {
            val out = IntArray(nibbles + nibbles % 2)
            fields.forEach { (value, range) -> range.forEachIndexed { i, n -> out[n] = (value shr ((range.last - range.first - i) * 4) and 0xF).toInt() } }
            return ByteArray(out.size / 2) { ((out[it * 2] shl 4) or out[it * 2 + 1]).toByte() }
        }

        /** An advertisement: the name, then the 128-bit service UUID list, low byte first. */
        fun scanRecord(name: String, serviceUuid: String): ByteArray {
            val uuid = UUID.fromString(serviceUuid)
            val uuidBytes = (0 until 16).map { i -> ((if (i < 8) uuid.leastSignificantBits shr (i * 8) else uuid.mostSignificantBits shr ((i - 8) * 8)) and 0xFF).toByte() }
            val nameBytes = name.toByteArray().toList()
            return (listOf((nameBytes.size + 1).toByte(), 0x09.toByte()) + nameBytes + listOf(17.toByte(), 0x07.toByte()) + uuidBytes + List(4) { 0.toByte() }).toByteArray()
        }
    }
}
