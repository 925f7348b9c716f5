/*
 * Turns the lines of an exported session CSV into an in-memory session with its runs, then writes
 * that session to Realm. parse splits the lines at the first row starting with KEY_NUMBER. The
 * two-field rows above that row fill the header fields, and the date and time become an epoch
 * timestamp in the device's zone. Each later row goes to RunCSV.parse with that same zoned time.
 * saveToRealm reads sessionNumber and sessionTimestamp and hands the parsed runs to
 * RunCSV.saveToRealm, so it must follow a successful parse.
 */
package com.zalrivia.testcenter.csv_io

import com.zalrivia.testcenter.common.database.realm.Session
import io.realm.Realm
import ninja.shadowfox.shadow.utils.d
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class SessionCSV {

    companion object {
        private const val KEY_SESSION_NUMBER: String = "Session #"
        private const val KEY_DATE : String = "Date"
        private const val KEY_TIME : String = "Time"
        private const val KEY_EVENT : String = "Event"
        private const val KEY_NOTES : String = "Notes"
        private const val KEY_START_LIST_NAME : String = "Start List Name"

        /**
         * Returns null when no column row exists, when a required header is blank, or when date
         * and time don't match the pattern. A run row that RunCSV.parse rejects is dropped without
         * failing the session.
         */
        fun parse(sep: String, lines: List<String>) : SessionCSV? {
            val s = SessionCSV()

            // Header key/value lines come before the "Athlete#" column row; run rows follow it
            val indexKey = lines.indexOfFirst { it.startsWith(KEY_NUMBER) }
            if (indexKey < 0) { return null }

            d("HERE:::")
            lines.subList(0, indexKey).forEach {
                val sub = it.split(sep)
                // Rows that don't split into exactly two fields are ignored, as are unknown keys;
                // a repeated key keeps its last value.
                if (sub.size == 2) {
                    when (sub[0]) {
                        KEY_SESSION_NUMBER -> s.sessionNumber = sub[1]
                        KEY_DATE -> s.sessionDate = sub[1]
                        KEY_TIME -> s.sessionTime = sub[1]
                        KEY_EVENT -> s.sessionEvent = sub[1]
                        KEY_NOTES -> s.sessionNotes = sub[1]
                        KEY_START_LIST_NAME -> s.startListName = sub[1]
                    }
                }
            }
            d("""
                |KEY_START_LIST_NAME ::: ${s.startListName}
                |KEY_SESSION_NUMBER ::: ${s.sessionNumber}
                |KEY_TIME ::: ${s.sessionTime}
                |KEY_DATE ::: ${s.sessionDate}
                |KEY_EVENT ::: ${s.sessionEvent}
                |KEY_NOTES ::: ${s.sessionNotes}
""".trimMargin()
            )

            if (!s.isValid()) { return null }

            d("HERE:::" + s.sessionDate + " " + s.sessionTime)
            // Date and time are joined as, for example, "03/14/21 02:05 PM". "hh" is the 12-hour
            // clock and needs the AM/PM marker, matched as the export writes it, in English.
            val sessionDT = try {
                LocalDateTime.parse(
                    s.sessionDate + " " + s.sessionTime,
                    DateTimeFormatter.ofPattern("MM/dd/yy hh:mm a", Locale.US)
                )
            } catch (ex: Exception) {
                d("ERROR:::", t = ex)
                return null
            }
            d("HERE:::" + sessionDT.atZone(ZoneId.systemDefault()))
            // The early returns above mean that every session this method returns has a real
            // timestamp in place of the initial -1.
            s.sessionTimestamp =
                sessionDT.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

            // The range is empty when the column row is the last line, which gives a session with
            // no runs.
            for (lineIndex in (indexKey + 1)..(lines.size - 1)) {
                val run = RunCSV.parse(sep, sessionDT.atZone(ZoneId.systemDefault()), lines[lineIndex])
                if (run != null) {
                    d("ping:::")
                    s.sessionRuns.add(run)
                }
            }
            d("HERE:::")
            return s
        }
    }

    var startListName : String = ""
    var sessionTimestamp : Long = -1
    var sessionNumber : String = ""
    private var sessionDate : String = ""
    private var sessionTime : String = ""
    var sessionEvent : String = ""
    var sessionNotes : String = ""

    var sessionRuns : MutableList<RunCSV> = ArrayList()

    private fun isValid() : Boolean {
        return sessionNumber.isNotBlank() && sessionDate.isNotBlank() && sessionTime.isNotBlank()
    }

    fun saveToRealm(realm: Realm): Boolean {

        var session = realm
            .where(Session::class.java)
            .equalTo("timer_address", "0.0.0.0")
            .equalTo("deleted", false)
            .equalTo("session_number", sessionNumber.toLong())
            .findFirst()

        var op = false
        if (session == null) {
            // The session is committed in its own transaction before any run is saved, so it stays
            // stored even if saving a run fails.
            realm.executeTransaction { r ->
                session = r.createObject(Session::class.java).apply {
                    memory_loc = sessionNumber.toLong()
                    internal_start_time = sessionTimestamp
                    session_number = sessionNumber.toLong()
                    timer_address = "0.0.0.0"
                }
            }

            d("RUNS ::: " + sessionRuns.size)

            sessionRuns.forEach {
                it.saveToRealm(realm, session!!)
            }

            op = true
        }

        return op
    }
}
