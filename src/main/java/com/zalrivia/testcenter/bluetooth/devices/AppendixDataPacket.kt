/*
 * Decodes a fixed-layout byte packet into eight Long values, which can be read back as a list or
 * printed as a boxed text block. The companion parse passes the raw bytes to
 * PacketUtils.splitByNibbles and reads each value from a fixed range of positions in the result,
 * so those ranges alone define the layout.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.Nibbles
import com.zalrivia.testcenter.bluetooth.utils.PacketUtils

data class AppendixDataPacket(
    val splitA: Long,
    val splitB: Long,
    val splitC: Long,
    val splitD: Long,
    val splitE: Long,
    val splitF: Long,
    val splitG: Long,
    val splitH: Long,
) {
    companion object {
        fun parse(packet: ByteArray): AppendixDataPacket {
            val unwrapped: Nibbles = PacketUtils.splitByNibbles(packet)

            // Each inclusive range covers five positions, and together they fill 0..39 with no
            // gaps, so split N starts at 5*N; for example, splitD uses 15..19.
            return AppendixDataPacket(
                splitA = unwrapped.getLong(0..4),
                splitB = unwrapped.getLong(5..9),
                splitC = unwrapped.getLong(10..14),
                splitD = unwrapped.getLong(15..19),
                splitE = unwrapped.getLong(20..24),
                splitF = unwrapped.getLong(25..29),
                splitG = unwrapped.getLong(30..34),
                splitH = unwrapped.getLong(35..39),
            )
        }
    }

    /**
     * Keeps constructor order, A first and H last.
     */
    fun getSplitList(): List<Long> = listOf(
        splitA, splitB, splitC, splitD, splitE, splitF, splitG, splitH)

    override fun toString(): String = """
        | ::: AppendixDataPacket :::
        |╔
        |║ SPLIT_A [${splitA}]
        |║ SPLIT_B [${splitB}]
        |║ SPLIT_C [${splitC}]
        |║ SPLIT_D [${splitD}]
        |║ SPLIT_E [${splitE}]
        |║ SPLIT_F [${splitF}]
        |║ SPLIT_G [${splitG}]
        |║ SPLIT_H [${splitH}]
        |╚
    """.trimMargin()
}
