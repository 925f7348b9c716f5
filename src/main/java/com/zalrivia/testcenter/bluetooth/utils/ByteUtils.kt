package com.zalrivia.testcenter.bluetooth.utils

import ninja.shadowfox.shadow.common.i
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Arrays

object ByteUtils {

    private var hexArray = "0123456789ABCDEF".toCharArray()

    fun bytesToHex(bytes: ByteArray, useSpaces: Boolean): String {
        // With spaces every byte takes three chars and the output ends in a space, e.g. [0x0A,
        // 0xFF] gives "0A FF ".
        val byteSpacing = if (useSpaces) 3 else 2
        val hexChars = CharArray(bytes.size * byteSpacing)
        for (j in bytes.indices) {
            // Masking with 0xFF keeps v in 0..255, so both nibble indexes below fall in 0..15.
            val v = bytes[j].i() and 0xFF
            hexChars[j * byteSpacing] = hexArray[v ushr 4]
            hexChars[j * byteSpacing + 1] = hexArray[v and 0x0F]
            if (useSpaces) hexChars[j * byteSpacing + 2] = ' '
        }
        return String(hexChars)
    }

    /**
     * A null array gives an empty string.
     */
    fun bytesToAscii(b: ByteArray?): String {
        var s = if (b == null) ""
                    else Arrays.toString(b)
        if (b != null) {
            try {
                val charset: Charset = charset("US-ASCII")
                s = kotlin.text.String(b, charset)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
        return s
    }

    /**
     * An empty argument list gives end -1, so the result is 0.
     */
    fun getUint(vararg bytes: Byte): Int = getUint(false, false, bytes, 0, bytes.size - 1)

    fun shortToBytes(number: Short): ByteArray {
        val data = ByteArray(2)
        data[0] = (number.i() shr 8 and 0xFF).toByte()
        data[1] = (number.i() and 0xFF).toByte()
        return data
    }

    /**
     * Reads bytes start..end big-endian. clipStart keeps only the low nibble of the first byte,
     * and clipEnd drops the low nibble of the last. For example, 0x12 0x34 with both set gives
     * 0x023. Only spans of up to four bytes fit in the Int result.
     */
    fun getUint(clipStart: Boolean, clipEnd: Boolean,
                bytes: ByteArray, start: Int, end: Int) : Int {
        var result = 0

        if (start <= end) {
            for (i in start..end) {
                val mask = if (i == start && clipStart) 0x0F else 0xFF
                result = result.or((bytes[i].i() and mask) shl ((end - i) * 8))
            }
        }
        if (clipEnd)
            result = result ushr 4

        return result
    }

}
