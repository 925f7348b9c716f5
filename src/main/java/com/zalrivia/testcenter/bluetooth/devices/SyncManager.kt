/*
 * Decodes packets from a timer device and saves sessions, athlete runs and appendix data to Realm.
 * init must run first: it loads the timer record, its current session and that session's last run
 * by address, and later code dereferences timer with !!. accept queues each packet, and
 * parsePacket picks its kind from state. While appendix packets are still expected they go to the
 * last athlete run. A value of 1000 in nibbles 3..5 marks a session packet, and anything else is
 * read as an athlete packet.
 */
package com.zalrivia.testcenter.bluetooth.devices

import com.zalrivia.testcenter.bluetooth.utils.PacketUtils
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.Timer
import com.zalrivia.testcenter.common.prefs.AppPrefs
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import ninja.shadowfox.shadow.utils.d

object SyncManager {
    /**
     * RxJava's trampoline worker runs queued tasks one at a time on the calling thread, in FIFO
     * order, so packets are parsed in the order they arrive.
     */
    private val worker by lazy { Schedulers.trampoline().createWorker() }

    /**
     * Appendix packets still due after the last athlete packet; while above zero, every packet is
     * treated as appendix data.
     */
    private var expectedAppendix = 0
    /**
     * Index passed to populateAppendix for the next appendix packet; an accepted athlete packet
     * resets it to 0.
     */
    private var collectedAppendix = 0

    private var timer: Timer? = null
    private var lastSession: Session? = null
    private var lastAthlete: AthleteRun? = null

    fun init(timer_address: String) {
        val realm = Realm.getDefaultInstance()

        // The copies are detached from Realm so they stay readable after realm.close below.
        timer = realm.copyFromRealm(realm.where(Timer::class.java).equalTo("timer_address", timer_address).findFirst())
        lastSession = realm.where(Session::class.java).equalTo("timer_address", timer_address)
            .equalTo("session_number", timer!!.curr_session).findFirst()?.let {
                realm.copyFromRealm(it)
            }

        d("TIME_BASE: ${AppPrefs.powerOnTimestamp}")

        realm.close()

        // Null when there is no session or it has no runs, otherwise its last run.
        lastAthlete = if (lastSession?.runs.isNullOrEmpty()) null else lastSession?.runs?.last()
    }

    fun accept(packet: ByteArray) {
        worker.schedule { parsePacket(packet) }
    }

    private fun parsePacket(packet: ByteArray) {
        val splitData = PacketUtils.splitByNibbles(packet)
        val realm = Realm.getDefaultInstance()

        if (expectedAppendix > 0) {
            if (lastAthlete != null) {
                val apdxPacket = AppendixDataPacket.parse(packet)

                d("APDX_PACKET ::: $apdxPacket")

                // Example: an athlete packet announcing 3 appendix packets makes the next three
                // packets fill indices 0, 1 and 2. If lastAthlete is null, the packet is skipped
                // and neither counter changes.
                AthleteRun.populateAppendix(realm, lastAthlete!!, apdxPacket, collectedAppendix)

                collectedAppendix++
                expectedAppendix--
            }

        } else if (splitData.getLong(3..5) == 1000L) {

            val sessPacket = SessionDataPacket.parse(packet)

            d("SESSION_PACKET::: $sessPacket")

            realm.let {

                // The detached copy becomes lastSession, which later athlete packets are checked
                // against.
                lastSession = realm.copyFromRealm(Session.createOrUpdate(it, timer!!.timer_address, sessPacket))

                it.executeTransaction {
                    val t = realm.where(Timer::class.java).equalTo("timer_address", timer!!.timer_address).findFirst()
                    t.curr_session = lastSession!!.session_number
                    t.curr_memory = lastSession!!.memory_loc

                    // Mirrors the new session number and memory location into AppPrefs.
                    AppPrefs.currentSession = lastSession!!.session_number
                    AppPrefs.currentMemoryLocation = lastSession!!.memory_loc
                }
            }

        } else {
            val athPacket = AthleteDataPacket.parse(packet)

            // Example: if lastSession.memory_loc is 120, locations 120 to 500 are accepted when
            // startTime is nonzero, while 119 or 501 are rejected.
            if(lastSession != null &&
                athPacket.memoryLocation >= lastSession!!.memory_loc &&
                athPacket.startTime != 0L &&
                athPacket.memoryLocation <= 500
            ) {
                d("ATHLETE_PACKET::: $athPacket")

                AthleteRun.createOrUpdate(realm, lastSession!!, athPacket).also {
                    lastAthlete = realm.copyFromRealm(it)

                    realm.executeTransaction {
                        val t = realm.where(Timer::class.java).equalTo("timer_address", timer!!.timer_address).findFirst()
                        t.curr_memory = lastAthlete!!.memory_loc
                    }
                }

                collectedAppendix = 0
                // Sets how many of the following packets are read as appendix data for this run.
                expectedAppendix = athPacket.numberOfSplitAppendixPackets.toInt()
            } else {
                // Clearing this stops later appendix packets from attaching to an earlier run.
                lastAthlete = null
            }
        }

        realm.close()
    }
}
