/*
 * Tests the rules on AthleteRun and Session that the screens build on, without starting the app.
 * Covered are segment and split arithmetic, how runs are numbered and ranked within a session, the
 * five sort orders, where athlete names come from, and which start time a session shows. The run
 * helper ties start_time to the memory location, so sort results can be read back as memory
 * locations.
 */
package com.zalrivia.testcenter.sessions

import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.start_list.StartListTest
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionRulesTest : AppTest() {

    /**
     * Sets start time to ten times the memory location, so memory order is also start order; any
     * split not given is -1.
     */
    private fun run(bib: Long, memory: Long, vararg splits: Long) = AthleteRun(memory_loc = memory, athlete_num = bib, start_time = memory * 10).apply {
        split_1 = splits.getOrElse(0) { -1 }
        split_2 = splits.getOrElse(1) { -1 }
        split_3 = splits.getOrElse(2) { -1 }
    }

    @Test
    fun runTimesComeFromThePositiveSplits() {
        val run = run(1, 1, 1200, 2500, 3100)
        assertEquals(listOf(1200L, 2500L, 3100L), run.segments())
        // Split times are the differences between segments: 1200, 2500 - 1200 = 1300, and 3100 -
        // 2500 = 600.
        assertEquals(listOf(1200L, 1300L, 600L), run.splitTimes())
        assertEquals(3100L, run.totalTime())
        // A run with no positive split has a total time of 0.
        assertEquals(0L, run(1, 1).totalTime())
        // Once set, override_number is the number shown instead of the bib.
        assertEquals(9L, run.apply { override_number = 9 }.displayNumber())
        // 12.349 shows as 12.34, so the third decimal is dropped rather than rounded up.
        assertEquals(listOf("0.50", "12.34", "12.00"), listOf(0.5f, 12.349f, 12f).map { Constants.DECIMAL_FORMATTER.format(it) })
    }

    @Test
    fun runIndexAndPositionCountWithinTheSession() {
        val first = run(12, 1, 6500)
        val other = run(7, 2, 14000)
        val second = run(12, 3, 5000)
        val session = Session().apply { runs.addAll(listOf(first, other, second)) }

        // runIndex counts runs of the same bib in session order: bib 12's runs get 1 and 2, and
        // bib 7's only run gets 1.
        assertEquals(listOf(1, 1, 2), listOf(first, other, second).map { session.runIndex(it) })
        // Positions rank memory locations by total time (5000 for 3, 6500 for 1, 14000 for 2); a
        // location not in the session gives 0.
        assertEquals(listOf(2, 3, 1, 0), listOf(1L, 2L, 3L, 99L).map { session.racerPosition(it) })
        // Start Order puts the latest start first, Time Of Day the earliest, Overall is by total
        // time, and Athlete Number puts bib 7 ahead of bib 12's two runs.
        assertEquals(listOf("Start Order" to listOf(3L, 2L, 1L), "Overall" to listOf(3L, 1L, 2L), "Run" to listOf(3L, 2L, 1L),
                "Athlete Number" to listOf(2L, 1L, 3L), "Time Of Day" to listOf(1L, 2L, 3L)),
                Constants.sortElements.map { it.name to it.sortMethod(session, session.runs).map { s -> s.athlete.memory_loc } })
    }

    @Test
    fun athleteNamesComeFromTheSessionsListElseTheDefaultList() {
        val lists = StartListTest()
        val own = lists.storeList("Own", 7L to "Ann")
        AppPrefs.defaultStartList = lists.storeList("Default", 7L to "Dee", 8L to "Eve").uuid

        // A session with its own list uses only that list: bib 8 is "Unknown" even though the
        // default list has Eve.
        assertEquals(listOf("Ann", "Unknown"), listOf(7L, 8L).map { Session(start_list = own).athleteName(run(it, 1)) })
        assertEquals(listOf("Dee", "Eve"), listOf(7L, 8L).map { Session().athleteName(run(it, 1)) })
        // Clearing the default list leaves a session without a list with no names at all.
        AppPrefs.defaultStartList = ""
        assertEquals("Unknown", Session().athleteName(run(7, 1)))
    }

    @Test
    fun theSetStartTimeWinsOverTheTimersOwn() {
        assertEquals(1000L, Session(internal_start_time = 1000).displayTimestamp())
        // A start_time of 0 still takes precedence over the timer's internal start time.
        assertEquals(0L, Session(internal_start_time = 1000, start_time = 0).displayTimestamp())
    }
}
