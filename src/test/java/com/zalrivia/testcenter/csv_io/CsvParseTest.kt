/*
 * Exercises the CSV parsers directly on lines that use ">" as the separator, with no screens
 * involved. Each parser returns null for input it rejects, and these tests pin down which inputs
 * those are. Start-list rows, start-list files, session files and single run rows are covered, and
 * the last test goes through CSVHandler.readCSV, which picks the file kind from its second line.
 */
package com.zalrivia.testcenter.csv_io

import android.net.Uri
import com.zalrivia.testcenter.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.io.File

class CsvParseTest : AppTest() {

    private val header = "Athlete#>Name>Age>Weight>Height>Notes"
    /**
     * Every file starts with a "sep=>" line and then a kind line, so the helpers only add what
     * follows them.
     */
    private fun startList(vararg lines: String) = StartListCSV.parse(">", listOf("sep=>", "START_LIST") + lines)
    private fun session(date: String, time: String, vararg rows: String) =
            SessionCSV.parse(">", listOf("sep=>", "SESSION", "Session #>4", "Date>$date", "Time>$time", "") + rows)
    /**
     * Builds a run row of 31 fields: the bib "12" at index 0, the start time at 5, the split at 7,
     * nineteen filler fields, and the seq value at index 28; fields truncates the row to test
     * short input.
     */
    private fun run(start: String, seq: String = "3", split: String = "1.5", fields: Int = 31) =
            RunCSV.parse(">", ZonedDateTime.of(2026, 3, 4, 9, 0, 0, 0, ZoneId.systemDefault()),
                    (listOf("12", "", "", "", "", start, "1.5", split) + List(19) { "-0.001" } + listOf("", seq, "1", "")).take(fields).joinToString(">"))

    @Test
    fun startListRowsNeedSixFieldsAndWholeNumbers() {
        // Without the trailing ">" the row has five fields instead of six, so it is refused.
        assertNull(StartListAthleteCSV.parse(">", "7>Ann>20>68>177"))
        assertNull(StartListAthleteCSV.parse(">", "seven>Ann>20>68>177>"))
        assertNull(StartListAthleteCSV.parse(">", "7>Ann>twenty>68>177>"))
        // Number, name and age must be whole numbers, but a weight or height that does not parse,
        // or is empty, is stored as -1 rather than refusing the row.
        val athlete = StartListAthleteCSV.parse(">", "7>Ann>20>heavy>>")!!
        assertEquals(listOf(-1f, -1f), listOf(athlete.weight, athlete.height))

        // A file missing its header line, or its "Start List Name" line, is refused as a whole,
        // while a single bad row is only skipped.
        assertNull(startList("Start List Name>A", "Date>03/04/26", "7>Ann>20>68>177>"))
        assertNull(startList("Date>03/04/26", header, "7>Ann>20>68>177>"))
        assertEquals(1, startList("Start List Name>A", "Date>03/04/26", header, "7>Ann>20>68>177>", "bad row")!!.startListAthletes.size)
    }

    @Test
    fun sessionsNeedAParsableDateTimeAndRunsThirtyOneFields() {
        val good = "Athlete#>Name"
        assertNotNull(session("03/04/26", "09:00 AM", good))
        // Month 13 does not parse, so the whole session is refused, as is a session with no header
        // row at all.
        assertNull(session("13/45/26", "09:00 AM", good))
        assertNull(session("03/04/26", "9 o'clock", good))
        assertNull(session("03/04/26", "09:00 AM"))

        // The run's start time is kept relative to the 09:00 session passed in, so 09:01:30 AM
        // becomes 90 s, or 90,000 ms.
        assertEquals(90_000L, run("09:01:30 AM")!!.start_time)
        assertNull(run("09:01:30 AM", fields = 30))
        assertNull(run("half past nine"))
        assertNull(run("09:01:30 AM", seq = "x"))
        // A split that does not parse becomes -1, while an unparsable start time or seq refuses
        // the run.
        assertEquals(-1L, run("09:01:30 AM", split = "x")!!.split_1)
    }

    @Test
    fun theSecondLineTellsASessionFromAStartList() {
        // Writes the lines to a temporary file and reads it through a file Uri, the way an
        // imported file arrives.
        fun read(vararg lines: String) = CSVHandler.readCSV(Uri.fromFile(File.createTempFile("read", ".csv").apply { writeText(lines.joinToString("\n")) }))

        assertTrue(read("sep=>", "SESSION", "Session #>4", "Date>03/04/26", "Time>09:00 AM", "Athlete#").blockingGet().isSession())
        // A second line other than SESSION, here ATHLETES, is still read as a start list.
        val other = read("sep=>", "ATHLETES", "Start List Name>A", "Date>03/04/26", header).blockingGet()
        assertTrue(other.isStartList())
        // A file with nothing after the separator line fails the read instead of returning a kind.
        assertTrue(read("sep=>").test().errorCount() == 1)
    }
}
