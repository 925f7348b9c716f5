/*
 * Holds the power-on time base sent by the timer; parse reads it as a long from nibbles 0..7, and
 * toString prints a boxed single-field dump.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.PacketUtils

data class TimeBasePacket(val power_on: Long) {
    override fun toString(): String {
        return """
        | ::: TimeBasePacket :::
        |╔
        |║ POWER_ON [$power_on]
        |╚
    """.trimMargin()
    }

    companion object {
        fun parse(packet: ByteArray): TimeBasePacket {
            val splitPacket = PacketUtils.splitByNibbles(packet)
            return TimeBasePacket(splitPacket.getLong(0..7))
        }
    }
}
