/*
 * Reads one delimited line of run data into a RunCSV and stores it as an AthleteRun in a Realm
 * database. The companion parse turns the line into the start time, as milliseconds after the
 * file's session time, and twenty splits in milliseconds. saveToRealm then writes those values
 * onto the AthleteRun matching timer_address, session number and memory_loc, creating it if
 * needed, and links it to the stored session that is not deleted. parse must run first, and
 * saveToRealm needs that session to be stored already.
 */
package com.zalrivia.testcenter.csv_io

import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import io.realm.Realm
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import ninja.shadowfox.shadow.utils.d
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * All times are in milliseconds: start_time is an offset from the CSV's session time, and any
 * split that could not be read holds -1.
 */
data class RunCSV(
    val memory_loc: Long,
    val athlete_num: Long,
    val start_time: Long,
    val split_1: Long,
    val split_2: Long,
    val split_3: Long,
    val split_4: Long,
    val split_5: Long,
    val split_6: Long,
    val split_7: Long,
    val split_8: Long,
    val split_9: Long,
    val split_10: Long,
    val split_11: Long,
    val split_12: Long,
    val split_13: Long,
    val split_14: Long,
    val split_15: Long,
    val split_16: Long,
    val split_17: Long,
    val split_18: Long,
    val split_19: Long,
    val split_20: Long){

    /**
     * Inserts or updates this run under the stored session matching s that is not deleted, all in
     * one transaction.
     */
    fun saveToRealm(r: Realm, s: Session){
        d("OBJ ::: ${this}")
        // The session lookup, the run lookup and all writes share one Realm transaction. The !!
        // throws when no session that is not deleted matches, so that nothing is written.
        r.executeTransaction { realm ->
            val ses = realm.where<Session>().equalTo("timer_address", s.timer_address)
                .equalTo("deleted", false).equalTo("session_number", s.session_number).findFirst()!!

            // A run is keyed by timer_address, session number and memory_loc. Importing the same
            // line again updates that record rather than adding a second one.
            var athlete = realm.where<AthleteRun>().equalTo("timer_address", ses.timer_address)
                .equalTo("session", ses.session_number)
                .equalTo("memory_loc", memory_loc).findFirst()
            if(athlete == null) {
                athlete = realm.createObject()
                athlete.timer_address = ses.timer_address
                athlete.session = ses.session_number
                athlete.memory_loc = memory_loc

                athlete.athlete_num = athlete_num
                // test_id and unused_flags are set to -1 on every save, in both branches, so an
                // updated run loses any earlier values.
                athlete.test_id = -1
                athlete.unused_flags = -1
                // Adjust/offset data from Timing Center
                athlete.start_time = ses.internal_start_time + start_time// time from CSV is relative to sessionTime of CSV file
                // start_time above becomes absolute: with internal_start_time T and a parsed
                // offset of 90000, the stored start is T + 90000. modified_on is the wall-clock
                // time of this save.
                athlete.modified_on = System.currentTimeMillis()
                athlete.split_1 = split_1
                athlete.split_2 =split_2
                athlete.split_3 =split_3
                athlete.split_4 =split_4
                athlete.split_5 =split_5
                athlete.split_6 =split_6
                athlete.split_7 =split_7
                athlete.split_8 =split_8
                athlete.split_9 =split_9
                athlete.split_10 =split_10
                athlete.split_11 =split_11
                athlete.split_12 =split_12
                athlete.split_13 =split_13
                athlete.split_14 =split_14
                athlete.split_15 =split_15
                athlete.split_16 =split_16
                athlete.split_17 =split_17
                athlete.split_18 =split_18
                athlete.split_19 =split_19
                athlete.split_20 =split_20

                // Only a newly created run is added unchecked. The update branch first checks
                // whether the run is already in the list.
                ses.runs.add(athlete)
            } else{
                // The update branch writes every field, including the three key fields, with the
                // same values as the create branch. The CSV line therefore replaces everything
                // stored.
                athlete.timer_address = ses.timer_address
                athlete.session = ses.session_number
                athlete.memory_loc = memory_loc

                athlete.athlete_num = athlete_num
                athlete.test_id = -1
                athlete.unused_flags = -1
                // Adjust/offset data from Timing Center
                athlete.start_time = ses.internal_start_time + start_time// time from CSV is relative to sessionTime of CSV file
                athlete.modified_on = System.currentTimeMillis()
                athlete.split_1 = split_1
                athlete.split_2 =split_2
                athlete.split_3 =split_3
                athlete.split_4 =split_4
                athlete.split_5 =split_5
                athlete.split_6 =split_6
                athlete.split_7 =split_7
                athlete.split_8 =split_8
                athlete.split_9 =split_9
                athlete.split_10 =split_10
                athlete.split_11 =split_11
                athlete.split_12 =split_12
                athlete.split_13 =split_13
                athlete.split_14 =split_14
                athlete.split_15 =split_15
                athlete.split_16 =split_16
                athlete.split_17 =split_17
                athlete.split_18 =split_18
                athlete.split_19 =split_19
                athlete.split_20 =split_20

                // A run kept from a deleted import, or a repeated line, is linked in only once.
                if (!ses.runs.contains(athlete)) ses.runs.add(athlete)
            }
        }
    }

    companion object {
        /**
         * Returns null when the line does not split into exactly 31 fields, when field 5 is not a
         * readable time, or when field 0 or 28 is not a whole number. Unreadable splits become -1
         * instead.
         */
        fun parse(sep: String, sessionTime: ZonedDateTime, line: String): RunCSV? {
            // Kotlin's split treats sep literally and keeps empty fields, trailing ones included,
            // so blank columns still count toward the 31.
            val elements = line.split(sep)

            d("HERE ::: ${elements.size}")

            if (elements.size == 31) {
                d("HERE ::: ")
                    val start_time = try {
                        // Field 5 is a 12-hour clock time such as 09:01:30 AM, read with US AM/PM
                        // text. It has no date, so the session's date is attached.
                        val time = LocalTime.parse(elements[5], DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US))
                        val start_dt = time.atDate(sessionTime.toLocalDate())
                        // The start is placed in the device's default zone, while sessionTime
                        // keeps its own zone. The result is the plain clock difference only when
                        // the two zones agree. Example: a session at 09:00:00 and 09:01:30 AM on
                        // the same date give 90000; a start before the session gives a negative
                        // offset.
                        val startMillis = start_dt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        val sessionMillis = sessionTime.toInstant().toEpochMilli()
                        startMillis - sessionMillis
                    }catch (e: Exception){
                        // Any failure reading the start time drops the whole line.
                        d("ERROR ::: ", t = e)
                        return null
                    }

                    // Field 28 is memory_loc and field 0 is athlete_num. Fields 7 to 26 are splits
                    // 1 to 20, read as seconds, multiplied by 1000 and truncated, so 1.5 becomes
                    // 1500 and an empty field becomes -1. Fields 1 to 4, 6, 27, 29 and 30 are not
                    // used.
                    return RunCSV(
                        elements[28].toLongOrNull() ?: return null,
                        elements[0].toLongOrNull() ?: return null,
                        start_time,
                        elements[7].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[8].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[9].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[10].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[11].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[12].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[13].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[14].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[15].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[16].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[17].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[18].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[19].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[20].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[21].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[22].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[23].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[24].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[25].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1,
                        elements[26].toFloatOrNull()?.let { (it*1000).toLong() } ?: -1
                    )
            }else{
                return null
            }
        }
    }
}
