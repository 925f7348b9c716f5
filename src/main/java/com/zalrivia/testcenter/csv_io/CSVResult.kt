/*
 * Holds the result of readCSV, a parsed start list or a parsed session, with checks for which is
 * present and a multi-line toString.
 */
package com.zalrivia.testcenter.csv_io

class CSVResult constructor(val startList: StartListCSV?,
                            val session: SessionCSV?) {

    /**
     * Returns false only when both fields are null.
     */
    fun wasSuccessful(): Boolean {
        return startList != null || session != null
    }

    fun isSession(): Boolean {
        return session != null
    }

    fun isStartList(): Boolean {
        return startList != null
    }

    override fun toString(): String {
        return """
    |startList ::: $startList
    |session ::: $session
    |wasSuccessful ::: ${wasSuccessful()}
    |isSession ::: ${isSession()}
    |isStartList ::: ${isStartList()}
""".trimMargin()
    }
}
