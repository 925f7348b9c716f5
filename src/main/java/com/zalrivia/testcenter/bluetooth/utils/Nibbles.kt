/*
 * Holds a list of 4-bit values and reads index ranges of it as big-endian numbers, with the first
 * nibble most significant.
 */
package com.zalrivia.testcenter.bluetooth.utils

class Nibbles(val nibbles: List<Int>) {

    fun getLong(range: IntRange): Long {
        val length = range.endInclusive - range.start
        var modifier = length

        var result: Long = 0

        for (index in range) {
            // Example: nibbles [1, 2, 3] over 0..2 give 1 shl 8 + 2 shl 4 + 3 = 0x123.
            result += nibbles[index].toLong() shl (modifier * 4)
            modifier--
        }
        return result
    }

    fun getInt(range: IntRange): Int {
        val length = range.endInclusive - range.start
        var modifier = length

        var result = 0

        for (index in range) {
            result += nibbles[index] shl (modifier * 4)
            modifier--
        }
        return result
    }
}
