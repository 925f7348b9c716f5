package com.zalrivia.testcenter.common.database.realm

import com.zalrivia.testcenter.bluetooth.devices.SessionDataPacket
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.sessions.data.AthleteElement

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

import ninja.shadowfox.shadow.view.mutableCopy

/**
 * Realm-persisted session from a timer; the -1 defaults on the numeric fields mark values not yet
 * set, and displayTimestamp relies on that for start_time.
 */
@RealmClass
open class Session(
    var memory_loc:Long = -1,
    var internal_start_time:Long = -1,       //Start time calculated by offsetting the timer's start time with the power on time
    var start_time:Long = -1,               //The true start time; used instead of internal_start_time when it is not negative
    var session_number:Long = -1,
    var timer_address:String = "",          //The address of the timer associated with the session
    var name:String = "",
    var test:String = "",
    var notes:String = "",
    var runs: RealmList<AthleteRun> = RealmList(), //The athlete runs of the session
    var start_list: StartList? = null,                 //Start list used to look up athletes by bib number
    var deleted:Boolean = false
): RealmObject(),Comparable<Session>,AthleteElement {

    /**
     * Treats another Session as the same item when only the session numbers match, regardless of
     * timer_address; any other type is never the same item.
     */
    override fun sameItem(newItem: Any): Boolean {
        return when(newItem){
            is Session -> newItem.session_number == this.session_number
           else -> false
        }
    }

    /**
     * Data is considered unchanged only when both objects report the same hash code.
     */
    override fun sameData(newItem: Any): Boolean {
       return newItem.hashCode() == this.hashCode()
    }

    /**
     * Orders sessions by ascending session_number.
     */
    override fun compareTo(other: Session): Int {
        return this.session_number.compareTo(other.session_number)
    }

    fun athleteStartTime(athleteRun:AthleteRun):Long{
        return athleteRun.start_time
    }

    /**
     * Looks athletes up by the run's athlete_num, not by displayNumber() as athleteName does;
     * returns null when there is no start list or no bib matches.
     */
    fun athleteData(athleteRun:AthleteRun): AthleteData? {
        start_list?.let{
            return it.athletes.firstOrNull {it.bib_number == athleteRun.athlete_num}
        }
        return null
    }

    /**
     * Falls back to the start list whose uuid is stored in AppPrefs.defaultStartList when the
     * session has none; returns "Unknown" when that preference is empty, no such list exists, or
     * no bib matches.
     */
    fun athleteName(athleteRun:AthleteRun):String{
        if(start_list == null) {
            val startListUUID = AppPrefs.defaultStartList
            if (startListUUID.isNotEmpty()) {
                val realm = Realm.getDefaultInstance()
                val list = realm.where(StartList::class.java)
                    .equalTo("uuid", startListUUID)
                    .findFirst()

                if (list != null) {
                    // The name is read before also() closes the Realm instance opened above.
                    return (list.athletes.find { it.bib_number == athleteRun.displayNumber() }?.name
                        ?: "Unknown").also { realm.close() }
                }
                // Closes the instance on the path where no list was found, so every opened
                // instance is closed.
                realm.close()
            }
        }else{
            return start_list?.athletes?.find { it.bib_number == athleteRun.displayNumber() }?.name ?: "Unknown"
        }
        return "Unknown"
    }

    /**
     * Adds the run's start offset to the session's displayed start, e.g. 1000 + 250 gives 1250.
     */
    fun athleteTOD(athleteRun:AthleteRun):Long{
        return displayTimestamp() + athleteRun.start_time
    }

    /**
     * Counts this athlete's runs stored at or before this run's memory location, giving a 1-based
     * run number; e.g. runs at locations 3, 7 and 9 give 2 for the run at 7.
     */
    fun runIndex(athleteRun:AthleteRun):Int{
        return runs.filter { it.displayNumber() == athleteRun.displayNumber() && it.memory_loc <= athleteRun.memory_loc}.size
    }

    /**
     * Sorts a copy so the stored runs keep their order; returns the 1-based rank by ascending
     * total time, or 0 when no run has that memory location.
     */
    fun racerPosition(mem_loc:Long):Int{
        val run_list = this.runs.mutableCopy()
        if(run_list.size > 1) {
            run_list.sortBy { it.totalTime() }
        }
        return run_list.indexOfFirst { it.memory_loc == mem_loc } + 1
    }

    fun displayTimestamp():Long{
        // A negative start_time, such as the -1 default, means no true start time is known.
        return if(this.start_time < 0) this.internal_start_time else this.start_time
    }

    companion object {
            /**
             * Finds the session by timer address and session number, creating it inside the
             * transaction if missing; only these four fields are overwritten, so an existing
             * session keeps its name, notes and runs.
             */
            fun createOrUpdate(realm:Realm,addr:String, packet: SessionDataPacket): Session {
                var session:Session? = realm.where(Session::class.java)
                    .equalTo("timer_address", addr)
                    .equalTo("session_number", packet.sessionNumber).findFirst()

                realm.executeTransaction {
                    if(session == null) {
                        session = realm.createObject(Session::class.java)
                    }
                    session!!.memory_loc = packet.memoryLocation
                    // Converts the packet's relative start into an absolute time, e.g. 5000 + 120
                    // gives 5120.
                    session!!.internal_start_time = AppPrefs.powerOnTimestamp + packet.startTime
                    session!!.session_number = packet.sessionNumber
                    session!!.timer_address = addr
                }
                return session!!
            }
    }
}
