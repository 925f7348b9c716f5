/*
 * Splits bytes into 4-bit values, high before low, wrapped in Nibbles.
 */
package com.zalrivia.testcenter.bluetooth.utils

object PacketUtils {

    fun splitByNibbles(bytes: ByteArray): Nibbles {
        val nibbles = ArrayList<Int>()

        for (byte in bytes) {
            nibbles += getLeftNibble(byte)
            nibbles += getRightNibble(byte)
        }

        return Nibbles(nibbles)
    }

    fun getLeftNibble(b: Byte): Int {
        // getUint of one byte yields 0..255, so a negative byte still gives a nibble in 0..15.
        return (ByteUtils.getUint(b) and 0b11110000) shr 4
    }

    fun getRightNibble(b: Byte): Int {
        return ByteUtils.getUint(b) and 0b00001111
    }
}
