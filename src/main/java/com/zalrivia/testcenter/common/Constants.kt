/*
 * Holds shared constants: a formatter that cuts numbers to two decimals, a Bluetooth enable
 * request code, and named sort options that order a session's runs and wrap each in an
 * AthleteSession.
 */
package com.zalrivia.testcenter.common

import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.sessions.view_holder.AthleteSession
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * "Start Order" and "Run" sort descending through reversed(), while the other three options sort
 * ascending.
 */
object Constants {
    /**
     * Standard Decimal Formatting
     * for Decimals into Strings
     */
    var DECIMAL_FORMATTER = DecimalFormat(".00").apply {
        // This keeps a leading zero, so 0.5 formats as "0.50" rather than ".50".
        minimumIntegerDigits = 1
        // DOWN truncates toward zero, so 2.999 becomes "2.99", not "3.00".
        roundingMode = RoundingMode.DOWN
    }

    /**
     * Request Enable BT Flag
     */
    val REQUEST_ENABLE_BT = 101

    /**
     * Class to Contain Information on How
     * to Sort With Each Named Element
     */
    class SortElement(val name: String, val sortMethod: (Session, Collection<AthleteRun>) -> List<AthleteSession>) {
        /**
         * Returning the name makes the label appear wherever the element is turned into text.
         */
        override fun toString() = name
    }

    /**
     * Sort Options
     */
    val sortElements = arrayOf(
        SortElement("Start Order") { session, runs -> runs.sortedBy { it.start_time }.reversed().map { AthleteSession(session, it) } },
        SortElement("Overall") { session, runs -> runs.sortedBy { it.totalTime() }.map { AthleteSession(session, it) } },
        SortElement("Run") { session, runs -> runs.sortedBy { session.runIndex(it) }.reversed().map { AthleteSession(session, it) } },
        SortElement("Athlete Number") { session, runs -> runs.sortedBy { it.displayNumber() }.map { AthleteSession(session, it) } },
        SortElement("Time Of Day") { session, runs -> runs.sortedBy { session.athleteTOD(it) }.map { AthleteSession(session, it) } }
    )
}
