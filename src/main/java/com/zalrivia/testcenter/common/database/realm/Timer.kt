package com.zalrivia.testcenter.common.database.realm

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import ninja.shadowfox.shadow.utils.d

@RealmClass
open class Timer(
        timer_address: String = "",
        name: String = "",
        power_on_time: Long = 0L,
        curr_session: Long = 0L,
        curr_memory: Long = 0L,
        last_memory_addr: Long = 0L,
        last_session: Long = 0L
) : RealmObject() {

    @PrimaryKey
    var timer_address: String = timer_address
    var name: String = name
    var power_on_time: Long = power_on_time
    var curr_session: Long = curr_session
    var curr_memory: Long = curr_memory
    var last_memory_addr: Long = last_memory_addr
    var last_session: Long = last_session

    // Continue after the last read address only while still in the same session
    fun memoryStart() : Short {
        d ("CURR = ${curr_session} LAST = ${last_session}")
        // Example: same session with curr_memory 41 gives start 42. A new session starts
        // again from 0. toShort keeps only the low 16 bits.
        return if (curr_session==last_session) (curr_memory+1).toShort() else 0
    }
    fun memoryEnd() : Short {
        // Example: last_memory_addr 120 above curr_memory 41 gives end 120. If nothing newer was
        // recorded, the end is 500.
        return if (last_memory_addr>curr_memory) last_memory_addr.toShort() else 500.toShort()
    }

    companion object {
        fun getOrCreate(realm: Realm, macAddress: String) : Timer {
            var t = realm.where(Timer::class.java)
                    .equalTo("timer_address", macAddress)
                    .findFirst()

            if (t == null) {
                realm.executeTransaction {
                    // createObject sets the primary key here, and Realm only allows it inside a
                    // write transaction.
                    t = it.createObject(Timer::class.java, macAddress)
                }
            }

            return t!!
        }
    }
}
