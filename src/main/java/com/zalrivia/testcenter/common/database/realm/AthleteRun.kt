/*
 * Stores one athlete's run, read from a timer, as a Realm object keyed by timer_address, session
 * and memory_loc. createOrUpdate finds the stored Session and then either creates the run or
 * overwrites it from an AthleteDataPacket, which carries the header fields and the first four
 * splits. populateAppendix then fills splits 5 to 20 from appendix packets, and it needs the run
 * to be stored first. The read helpers build their lists from the split fields and treat any value
 * of zero or below as not recorded.
 */
package com.zalrivia.testcenter.common.database.realm

import com.zalrivia.testcenter.bluetooth.devices.AppendixDataPacket
import com.zalrivia.testcenter.bluetooth.devices.AthleteDataPacket
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class AthleteRun(
        var memory_loc: Long = -1L,
        var session: Long = -1L,
        var override_number: Long? = null,
        var timer_address: String = "",
        var athlete_num: Long = -1L,
        var start_time: Long = -1L,
        var unused_flags: Long = -1L,
        var test_id: Long = -1L,
        var modified_on: Long = -1L,
        var deleted: Boolean = false
) : RealmObject()
{
    /**
     * Twenty fixed split columns. The default of -1 marks a split that has not been recorded yet.
     */
    var split_1: Long = -1L
    var split_2: Long = -1L
    var split_3: Long = -1L
    var split_4: Long = -1L
    var split_5: Long = -1L
    var split_6: Long = -1L
    var split_7: Long = -1L
    var split_8: Long = -1L
    var split_9: Long = -1L
    var split_10: Long = -1L
    var split_11: Long = -1L
    var split_12: Long = -1L
    var split_13: Long = -1L
    var split_14: Long = -1L
    var split_15: Long = -1L
    var split_16: Long = -1L
    var split_17: Long = -1L
    var split_18: Long = -1L
    var split_19: Long = -1L
    var split_20: Long = -1L

    /**
     * Returns override_number when it is set, and athlete_num otherwise.
     */
    fun displayNumber(): Long{
        return override_number ?: athlete_num
    }

    fun memoryLocation(): Long {
        return memory_loc
    }

    /**
     * Gaps are closed up, so a position in the result is not a split number. For example,
     * split_1=1200, split_2=-1 and split_3=2500 give [1200, 2500].
     */
    fun segments(): List<Long>{
        return allSplits().filter { it > 0 }
    }

    // Difference between each recorded split and the one before it; the first stays as is.
    fun splitTimes(): List<Long>{
        // Each element is compared with the element before it in the same filtered list. For
        // example, 1200, 2500 and 4100 give [1200, 1300, 1600].
        return (allSplits().filter { it > 0 }).mapIndexed { index, split ->
            when(index) {
                0 -> {
                    split
                }
                else -> {
                    split - (allSplits().filter { it > 0 }).get(index - 1)
                }
            }
        }
    }

    /**
     * Takes the last positive split in field order, which is not always the largest, and gives 0
     * when no split is positive. For example, 1200, 2500 and 4100 give 4100.
     */
    fun totalTime(): Long{
        return allSplits().filter { it > 0 }.lastOrNull() ?: 0L
    }

    /**
     * Builds a fresh list on each call, in order from split_1 to split_20. segments, splitTimes
     * and totalTime all depend on this order.
     */
    private fun allSplits(): List<Long> {
        return mutableListOf(
                split_1,
                split_2,
                split_3,
                split_4,
                split_5,
                split_6,
                split_7,
                split_8,
                split_9,
                split_10,
                split_11,
                split_12,
                split_13,
                split_14,
                split_15,
                split_16,
                split_17,
                split_18,
                split_19,
                split_20)
    }

    companion object {
        fun createOrUpdate(realm: Realm, s: Session, packet: AthleteDataPacket): AthleteRun {
            // Fetches the session again from this realm by timer_address and session_number. The
            // !! throws if no such session is stored.
            val ses = realm.where(Session::class.java).equalTo("timer_address", s.timer_address).equalTo("session_number", s.session_number).findFirst()!!
            // The same three-field key is used everywhere. A repeated packet for the same memory
            // location updates the existing run instead of adding a second one.
            var ref = realm.where(AthleteRun::class.java).equalTo("timer_address", ses.timer_address).equalTo("session", ses.session_number).equalTo("memory_loc", packet.memoryLocation).findFirst()
            if (ref == null) {
                // The new run is added to ses.runs only on this creation path.
                realm.executeTransaction {
                    ref = it.createObject(AthleteRun::class.java)
                    ref!!.timer_address = ses.timer_address
                    ref!!.session = ses.session_number
                    ref!!.memory_loc = packet.memoryLocation
                    ref!!.athlete_num = packet.athleteNumber
                    ref!!.test_id = packet.testIDNumber
                    ref!!.unused_flags = packet.unusedFlags
                    // Turns the packet's start offset into an absolute time. For example, an
                    // internal_start_time of 1000 plus a startTime of 250 gives 1250.
                    ref!!.start_time = ses.internal_start_time + packet.startTime
                    ref!!.modified_on = System.currentTimeMillis()
                    // This packet carries only splits 1 to 4. Splits 5 to 20 stay at their stored
                    // values, or at -1 until populateAppendix fills them.
                    ref!!.split_1 = packet.split1
                    ref!!.split_2 = packet.split2
                    ref!!.split_3 = packet.split3
                    ref!!.split_4 = packet.split4
                    ses.runs.add(ref)
                }
            } else{
                // Writes the same fields as the creation path but does not add the run to ses.runs
                // again.
                realm.executeTransaction {
                    ref!!.timer_address = ses.timer_address
                    ref!!.session = ses.session_number
                    ref!!.memory_loc = packet.memoryLocation
                    ref!!.athlete_num = packet.athleteNumber
                    ref!!.test_id = packet.testIDNumber
                    ref!!.unused_flags = packet.unusedFlags
                    ref!!.start_time = ses.internal_start_time + packet.startTime
                    ref!!.modified_on = System.currentTimeMillis()
                    ref!!.split_1 = packet.split1
                    ref!!.split_2 = packet.split2
                    ref!!.split_3 = packet.split3
                    ref!!.split_4 = packet.split4
                }
            }
            return ref!!
        }

        // Appendix 0 fills splits 5-12, appendix 1 fills splits 13-20.
        fun populateAppendix(realm: Realm, ath: AthleteRun, packet: AppendixDataPacket, index: Int){
            // The !! throws if no run with this key is stored, so createOrUpdate has to run first.
            val athlete = realm.where(AthleteRun::class.java).equalTo("timer_address", ath.timer_address).equalTo("session", ath.session).equalTo("memory_loc", ath.memory_loc).findFirst()!!
            realm.executeTransaction {
                // Any index other than 0 or 1 leaves the run unchanged, although the transaction
                // still runs.
                when(index){
                    0->{
                        athlete.split_5 = packet.splitA
                        athlete.split_6 = packet.splitB
                        athlete.split_7 = packet.splitC
                        athlete.split_8 = packet.splitD
                        athlete.split_9 = packet.splitE
                        athlete.split_10 = packet.splitF
                        athlete.split_11 = packet.splitG
                        athlete.split_12 = packet.splitH
                    }
                    1 -> {
                        athlete.split_13 = packet.splitA
                        athlete.split_14 = packet.splitB
                        athlete.split_15 = packet.splitC
                        athlete.split_16 = packet.splitD
                        athlete.split_17 = packet.splitE
                        athlete.split_18 = packet.splitF
                        athlete.split_19 = packet.splitG
                        athlete.split_20 = packet.splitH
                    }
                }
            }
        }
    }
}
