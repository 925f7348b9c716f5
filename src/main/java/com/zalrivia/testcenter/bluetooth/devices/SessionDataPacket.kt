/*
 * Decodes a session packet into memory location, athlete number, start time and session number,
 * read in that order from contiguous ranges of the PacketUtils.splitByNibbles result, and prints
 * them as a labelled block.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.Nibbles
import com.zalrivia.testcenter.bluetooth.utils.PacketUtils

data class SessionDataPacket(
    val memoryLocation: Long,
    val athleteNumber: Long,
    val startTime: Long,
    val sessionNumber: Long,
) {
    companion object {
        fun parse(packet: ByteArray): SessionDataPacket {
            val unwrapped: Nibbles = PacketUtils.splitByNibbles(packet)

            // The ranges cover 0..18, giving widths of 3, 3, 7 and 6 positions; the first two
            // match the same ranges in AthleteDataPacket.parse.
            return SessionDataPacket(
                memoryLocation = unwrapped.getLong(0..2),
                athleteNumber = unwrapped.getLong(3..5),
                startTime = unwrapped.getLong(6..12),
                sessionNumber = unwrapped.getLong(13..18),
            )
        }
    }

    override fun toString(): String = """
        | ::: SessionDataPacket :::
        |╔
        |║ MEM_LOC     [${memoryLocation}]
        |║ ATHLETE_NUM [${athleteNumber}]
        |║ START_TIME  [${startTime}]
        |║ SES_NUMBER  [${sessionNumber}]
        |╚
    """.trimMargin()
}
