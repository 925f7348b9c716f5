/*
 * Tests the Bluetooth packet layer on fixed byte arrays: each packet type's parse, the byte and
 * nibble helpers, reading service uuids from scan records, SyncManager storing sessions and runs
 * in Realm, and the memory range a Timer asks for. Arrays are built from hex text by hex. The
 * shared arrays are fed in order to SyncManager, which keeps a run only once a session packet has
 * arrived.
 */
package com.zalrivia.testcenter.bluetooth

import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.bluetooth.devices.AppendixDataPacket
import com.zalrivia.testcenter.bluetooth.devices.AthleteDataPacket
import com.zalrivia.testcenter.bluetooth.devices.PowerOnPacket
import com.zalrivia.testcenter.bluetooth.devices.SessionDataPacket
import com.zalrivia.testcenter.bluetooth.devices.SyncManager
import com.zalrivia.testcenter.bluetooth.devices.TimeBasePacket
import com.zalrivia.testcenter.bluetooth.utils.ByteUtils
import com.zalrivia.testcenter.bluetooth.utils.PacketUtils
import com.zalrivia.testcenter.bluetooth.utils.ScanRecord
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.Timer
import com.zalrivia.testcenter.common.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PacketTest : AppTest() {

    /**
     * Spaces are removed and each pair of characters is parsed base 16; values above 0x7F wrap to
     * negative bytes through toByte.
     */
    private fun hex(text: String) = text.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /**
     * Shared by the parse test and the sync test, so the values asserted on parse are the input
     * the sync stores.
     */
    private val session = hex("0003E800027100000040")
    private val athlete = hex("00100C0100000001388005DC00CB20196401F402")
    private val appendix1 = hex("023280271002AF802EE0032C8036B003A9803E80")
    private val appendix2 = hex("042680465004A3804E2000000000000000000000")

    @Test
    fun packetsReadTheirFieldsFromNibbles() {
        assertEquals(PowerOnPacket(session = 1, mem_loc = 42), PowerOnPacket.parse(hex("0001 002A")))
        assertEquals(TimeBasePacket(3_600_000), TimeBasePacket.parse(hex("0036EE80")))
        // A value with the top bit set has to come out as a positive Long, not a negative number.
        assertEquals(TimeBasePacket(0x80000000L), TimeBasePacket.parse(hex("80000000")))
        assertEquals(SessionDataPacket(memoryLocation = 0, athleteNumber = 1000, startTime = 10_000, sessionNumber = 4), SessionDataPacket.parse(session))
        assertEquals(AthleteDataPacket(1, 12, 1, 0, 5000, 1500, 3250, 6500, 8000, 2), AthleteDataPacket.parse(athlete))
        // The first appendix yields the splits 9000 to 16000 in steps of 1000.
        assertEquals((9..16).map { it * 1000L }, AppendixDataPacket.parse(appendix1).getSplitList())
    }

    @Test
    fun byteAndNibbleHelpers() {
        assertEquals("0A FF ", ByteUtils.bytesToHex(hex("0AFF"), true))
        assertEquals("0AFF", ByteUtils.bytesToHex(hex("0AFF"), false))
        assertEquals(0x1234, ByteUtils.getUint(0x12, 0x34))
        assertEquals(0x023, ByteUtils.getUint(true, true, hex("1234"), 0, 1))
        // With no bytes given, getUint returns 0.
        assertEquals(0, ByteUtils.getUint())
        assertEquals(listOf(0x01.toByte(), 0xF4.toByte()), ByteUtils.shortToBytes(500).toList())
        assertEquals("", ByteUtils.bytesToAscii(null))
        assertEquals("AB", ByteUtils.bytesToAscii("AB".toByteArray()))
        // Nibbles come high first: A5 gives 10, then 5.
        assertEquals(listOf(10, 5), PacketUtils.splitByNibbles(hex("A5")).nibbles)
        // The ranges are inclusive nibble indexes, so of 1, 2, 3, 0, range 0..2 reads 0x123 and
        // range 2..3 reads 0x30.
        assertEquals(0x123L, PacketUtils.splitByNibbles(hex("1230")).getLong(0..2))
        assertEquals(0x30, PacketUtils.splitByNibbles(hex("1230")).getInt(2..3))
    }

    @Test
    fun scanRecordsGiveTheirServiceUuid() {
        // Per the assertions, a record with a 128-bit service uuid is valid, a 16-bit one is not,
        // one form expands to the Bluetooth base uuid, and a cut-off record gives an empty string.
        val timer = ScanRecord(hex("0809 54696D65722031 1107 61A4C3CD6FF371A1D74F7AD349495711 00000000"))
        assertEquals("11574949-d37a-4fd7-a171-f36fcdc3a461", timer.getServiceUUID())
        assertTrue(timer.isValid())
        val heartRate = ScanRecord(hex("0303 0D18 0000"))
        assertEquals("180d", heartRate.getServiceUUID())
        assertFalse(heartRate.isValid())
        assertEquals("0000180d-0000-1000-8000-00805f9b34fb", ScanRecord(hex("0505 0D180000")).getServiceUUID())
        assertEquals("", ScanRecord(hex("1107 61A4C3CD")).getServiceUUID())
    }

    @Test
    fun syncTurnsPacketsIntoSessionsAndRuns() {
        // The stored times are this base plus the timer's times: the session's 10_000 becomes
        // 1_010_000 and the run's start becomes 1_015_000.
        AppPrefs.powerOnTimestamp = 1_000_000
        realm.executeTransaction { Timer.getOrCreate(it, "AA") }
        SyncManager.init("AA")
        // A run before any session is dropped.
        SyncManager.accept(athlete)
        assertEquals(0, realm.where(AthleteRun::class.java).findAll().size)

        // After these six packets only one run exists. Its segments are the athlete packet's four
        // values followed by both appendices' splits, 9000 to 20000.
        listOf(session, athlete, appendix1, appendix2,
                hex("0020070100000000000005DC0000000000000000"),
                hex("1F50070100000000064005DC0000000000000000")).forEach { SyncManager.accept(it) }

        val stored = realm.where(Session::class.java).equalTo("timer_address", "AA").findFirst()
        assertEquals(listOf(4L, 0L, 1_010_000L), listOf(stored.session_number, stored.memory_loc, stored.internal_start_time))
        val run = stored.runs.single()
        assertEquals(listOf(12L, 1, 1_015_000L), listOf(run.athlete_num, run.memory_loc, run.start_time))
        assertEquals((listOf(1500L, 3250L, 6500L, 8000L) + (9..20).map { it * 1000L }), run.segments())
        // The timer's current session and memory follow the last synced values, 4 and 1.
        assertEquals(listOf(4L, 1L), realm.where(Timer::class.java).findFirst().let { listOf(it.curr_session, it.curr_memory) })
    }

    @Test
    fun theRequestedRangeFollowsWhatWasSynced() {
        // Builds a Timer from the four values and returns the pair memoryStart to memoryEnd.
        fun range(currSession: Long, lastSession: Long, currMemory: Long, lastMemory: Long) =
                Timer(curr_session = currSession, last_session = lastSession, curr_memory = currMemory, last_memory_addr = lastMemory).let { it.memoryStart() to it.memoryEnd() }

        // With nothing synced the range is 0 to 500; with curr_memory 41 it starts at 42; with
        // curr_memory 0 and last_memory_addr 120 it is 1 to 120.
        assertEquals(0.toShort() to 500.toShort(), range(0, 1, 0, 0))
        assertEquals(42.toShort() to 500.toShort(), range(1, 1, 41, 10))
        assertEquals(1.toShort() to 120.toShort(), range(1, 1, 0, 120))
    }
}
