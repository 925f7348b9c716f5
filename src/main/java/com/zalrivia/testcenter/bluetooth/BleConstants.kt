/*
 * Holds a one-entry array of UUID strings under VALID_UUIDS.
 */
package com.zalrivia.testcenter.bluetooth

object BleConstants {

    val VALID_UUIDS = arrayOf(
            "11574949-d37a-4fd7-a171-f36fcdc3a461"
    )

}
