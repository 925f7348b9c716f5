/*
 * Parses a raw BLE advertising payload into a map from AD type to hex data and derives a service
 * UUID from it. The constructor walks length-type-data structures, keeping each data part as
 * reversed uppercase hex and the whole payload as hex in rawMap. getServiceUUID reads the 16-, 32-
 * or 128-bit UUID entries, and isValid looks the result up in BleConstants.VALID_UUIDS.
 */
package com.zalrivia.testcenter.bluetooth.utils

import com.zalrivia.testcenter.bluetooth.BleConstants
import java.util.Locale

class ScanRecord(scanRecord: ByteArray) {

    val scanMap = HashMap<Int, String>()
    var rawMap : String = ""

    init {
        val hex = StringBuilder(scanRecord.size * 2)
        for (b in scanRecord) hex.append(String.format("%02X", b))
        rawMap = hex.toString()
        var i = 0
        while (i < scanRecord.size) {
            val length = scanRecord[i++].toInt() and 0xFF
            // Stops on a zero length or on a structure that runs past the payload end, so the
            // slice below never reads out of range.
            if (length==0 || i + length > scanRecord.size) break
            val type = scanRecord[i].toInt() and 0xFF
            if (type==0) break
            // AD byte type
            val start = i+1

            // The length byte counts the type byte plus the data bytes
            val data = scanRecord.slice(start..start+length-2)
            if (data.isNotEmpty()) {
                val dataHex = StringBuilder(data.size * 2)
                // Reversed because BLE sends multi-byte fields little-endian; for example, data
                // 0x0D 0x18 gives "180D".
                for (b in data.reversed()) dataHex.append(String.format("%02X", b))
                scanMap[type] = dataHex.toString()
            }

            // Jumps past the data: start + length - 1 equals the old i + length, which is the next
            // length byte.
            i = start + length - 1
        }
    }

    private val EBLE_16BitUUIDCom : Int = 3
    private val EBLE_32BitUUIDCom : Int = 5
    private val EBLE_128BitUUIDCom : Int = 7

    fun getServiceUUID() : String {
        var out = ""
        if (scanMap.containsKey(EBLE_16BitUUIDCom)) {
            out = scanMap[EBLE_16BitUUIDCom].toString()
        }
        // Later checks overwrite out, so 32-bit beats 16-bit, and a 128-bit entry of 20 or more
        // hex characters beats both.
        if (scanMap.containsKey(EBLE_32BitUUIDCom)) {
            out = scanMap[EBLE_32BitUUIDCom].toString() + "-0000-1000-8000-00805f9b34fb"
        }
        if (scanMap.containsKey(EBLE_128BitUUIDCom)) {
            val s = scanMap[EBLE_128BitUUIDCom] ?: ""
            if (s.length >= 20) {
                out = join(s,"-",0..7, 8..11, 12..15, 16..19, 20..s.length-1)
            }
        }
        return out.lowercase(Locale.getDefault())
    }

    fun isValid() : Boolean = BleConstants.VALID_UUIDS.contains(getServiceUUID())

    override fun toString(): String {
        with (StringBuilder("SCAN_RECORD[\n")) {
            scanMap.forEach{ (key, value) ->
                append(key.toString()+" :: "+value+"\n")
            }

            append("]")
            return toString()
        }
    }

    fun join(source: String, spacer: String, vararg ranges: IntRange) : String {
        if (ranges.isEmpty()) return source
        var out = ""
        for (r in ranges) {
            if (r!=ranges.first()) out+=spacer
            out+=source.substring(r)
        }
        return out
    }
}
