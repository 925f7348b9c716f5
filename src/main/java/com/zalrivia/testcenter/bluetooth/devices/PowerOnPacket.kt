/*
 * Decodes a short packet into a session value and a memory location, each read from four positions
 * (0..3 and 4..7) of the PacketUtils.splitByNibbles result, and prints both as a labelled block.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.Nibbles
import com.zalrivia.testcenter.bluetooth.utils.PacketUtils

data class PowerOnPacket(
    val session: Long,
    val mem_loc: Long,
) {
    companion object {
        fun parse(packet: ByteArray): PowerOnPacket {
            val unwrapped: Nibbles = PacketUtils.splitByNibbles(packet)

            return PowerOnPacket(
                session = unwrapped.getLong(0..3),
                mem_loc = unwrapped.getLong(4..7),
            )
        }
    }

    override fun toString(): String = """
        | ::: PowerOnPacket :::
        |╔
        |║ SESSION [${session}]
        |║ MEM_LOC [${mem_loc}]
        |╚
    """.trimMargin()
}
