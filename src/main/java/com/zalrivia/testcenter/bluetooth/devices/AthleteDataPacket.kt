/*
 * Decodes one athlete record packet into ten Long fields and renders them as a labelled text
 * block. parse converts the bytes with PacketUtils.splitByNibbles and reads each field from a
 * fixed inclusive range of positions. The ranges run back to back from 0 to 39, so widening or
 * moving one field shifts every field after it.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.Nibbles
import com.zalrivia.testcenter.bluetooth.utils.PacketUtils

data class AthleteDataPacket(
    val memoryLocation: Long,
    val athleteNumber: Long,
    val testIDNumber: Long,
    val unusedFlags: Long,
    val startTime: Long,
    val split1: Long,
    val split2: Long,
    val split3: Long,
    val split4: Long,
    val numberOfSplitAppendixPackets: Long,
) {
    companion object {
        fun parse(packet: ByteArray): AthleteDataPacket {
            val unwrapped: Nibbles = PacketUtils.splitByNibbles(packet)

            // Widths follow from the ranges: memory location and athlete number take three
            // positions each, test number two, flags four, start time seven (12..18), each split
            // five, and the appendix count one (39..39).
            return AthleteDataPacket(
                memoryLocation = unwrapped.getLong(0..2),
                athleteNumber = unwrapped.getLong(3..5),
                testIDNumber = unwrapped.getLong(6..7),
                unusedFlags = unwrapped.getLong(8..11),
                startTime = unwrapped.getLong(12..18),
                split1 = unwrapped.getLong(19..23),
                split2 = unwrapped.getLong(24..28),
                split3 = unwrapped.getLong(29..33),
                split4 = unwrapped.getLong(34..38),
                numberOfSplitAppendixPackets = unwrapped.getLong(39..39),
            )
        }
    }

    /**
     * trimMargin removes everything up to each leading bar and drops the blank first and last
     * lines.
     */
    override fun toString(): String = """
        | ::: AthleteDataPacket :::
        |╔
        |║ MEM_LOC     [${memoryLocation}]
        |║ ATHLETE_NUM [${athleteNumber}]
        |║ TEST_NUM    [${testIDNumber}]
        |║ UNUSED      [${unusedFlags}]
        |║ START_TIME  [${startTime}]
        |║ SPLIT_1     [${split1}]
        |║ SPLIT_2     [${split2}]
        |║ SPLIT_3     [${split3}]
        |║ SPLIT_4     [${split4}]
        |║ APPENDIX    [${numberOfSplitAppendixPackets}]
        |╚
    """.trimMargin()
}
