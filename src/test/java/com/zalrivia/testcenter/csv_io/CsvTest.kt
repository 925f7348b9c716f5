/*
 * Runs whole import and export flows through the app's screens and dialogs, and checks what ends
 * up in Realm. Imports go through DataImportActivity, which is opened with a VIEW intent on a
 * file. The test answers its one result dialog and returns the message, so tests can assert the
 * wording. Exports are caught as the share chooser the app starts, and the shared file is read
 * back and imported again, which makes each export test a round trip. Storage permission has to be
 * granted before exporting; without it the app explains and asks for permission instead.
 */
package com.zalrivia.testcenter.csv_io

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.Spinner
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.start_list.StartListTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.io.File
import java.util.Locale

class CsvTest : AppTest() {

    private fun resource(name: String) = File(javaClass.getResource("/csv/$name")!!.toURI())

    /** Opens the file as Android does, answers the import's dialog, and returns what it said. */
    private fun import(file: File): String {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/csv")
        val importer = Robolectric.buildActivity(DataImportActivity::class.java, intent).setup().get()
        // The file is read asynchronously, so the result dialog only exists after the looper has
        // run.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val message = dialog.contentView!!.text.toString()
        click(dialog.getActionButton(DialogAction.POSITIVE))
        // Answering the dialog is what closes the importer; the test fails if it stays open.
        assertTrue(importer.isFinishing)
        return message
    }

    /**
     * Turns a local date-time in the device's zone into epoch milliseconds, so "2026-03-04T09:00"
     * gives the session start that the fixtures and the assertions share.
     */
    private fun sessionMillis(text: String) = LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Sorts by bib so that the order Realm returns runs in does not affect comparisons; each entry
     * is bib, start time, then that run's segments.
     */
    private fun splits(session: Session) = session.runs.sortedBy { it.athlete_num }.map { listOf(it.athlete_num, it.start_time) + it.segments() }

    private fun exportFile(): File {
        var chooser: Intent? = null
        // The share is started after the file is written, so the test polls until the chooser
        // shows up among the started activities.
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the actual share intent, whose stream Uri points at the written file.
        return File(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
    }

    @Test
    fun startListFileBecomesAStartList() {
        assertEquals("Imported start list Sprinters with 2 athletes.", import(resource("start_list.csv")))

        val list = realm.where(StartList::class.java).findAll().single()
        assertEquals("Sprinters", list.name)
        val ann = list.athleteData(7)!!
        assertEquals(listOf("Ann", "fast"), listOf(ann.name, ann.notes))
        // The file gives an age, and the assertion expects it to be stored as a birth year: this
        // year minus 20.
        assertEquals(LocalDate.now().year - 20, ann.birth_year)
        assertEquals(150f, ann.weight, 0.01f)
        assertEquals(70f, ann.height, 0.01f)
        // Athlete 3 has no usable weight, so it is stored as -1.
        assertEquals(-1f, list.athleteData(3)!!.weight)
    }

    @Test
    fun sessionFileBecomesASessionWithItsRunsOnce() {
        // The file's AM/PM reads the same whatever the device's language.
        val language = Locale.getDefault()
        // The finally block restores the default locale so that later tests do not run in Korean.
        Locale.setDefault(Locale.KOREA)
        try {
            assertEquals("Imported session 4 with 2 runs.", import(resource("session.csv")))
        } finally {
            Locale.setDefault(language)
        }
        // Importing the same file again is refused by session number, and single() below confirms
        // that no second session was stored.
        assertEquals("Session 4 was already imported.", import(resource("session.csv")))

        val session = realm.where(Session::class.java).findAll().single()
        val start = sessionMillis("2026-03-04T09:00")
        assertEquals(start, session.displayTimestamp())
        // Stored run start times are absolute: bib 7 starts 120 s after 09:00 with six segments,
        // and bib 12 starts 90 s in with three.
        assertEquals(listOf(listOf(7L, start + 120_000, 2000L, 4000L, 6000L, 8000L, 10000L, 12000L), listOf(12L, start + 90_000, 1500L, 3250L, 6500L)), splits(session))

        // Once deleted, the session imports again, with its runs and one recorded since.
        realm.executeTransaction { session.deleted = true }
        val lines = resource("session.csv").readLines()
        // Copies the last row as an extra run, setting the bib at field 0 to 5 and field 28, the
        // seq field in the parser tests, to 3.
        val later = File.createTempFile("later", ".csv").apply { writeText((lines + lines.last().split(">").toMutableList().apply { set(0, "5"); set(28, "3") }.joinToString(">")).joinToString("\n")) }
        assertEquals("Imported session 4 with 3 runs.", import(later))
        // The deleted session is still in Realm, so the re-imported one is found by its deleted
        // flag.
        val again = realm.where(Session::class.java).equalTo("deleted", false).findFirst()
        assertEquals(listOf(5L, 7L, 12L), again.runs.map { it.athlete_num }.sorted())
        // Re-importing creates a new session; the deleted one keeps its original two runs.
        assertEquals(2, session.runs.size)
    }

    @Test
    fun aFileThatIsNeitherKindCannotBeImported() {
        val file = File.createTempFile("notes", ".csv").apply { writeText("hello\nworld\n") }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/csv")
        val importer = Robolectric.buildActivity(DataImportActivity::class.java, intent).setup().get()
        idle()

        // Text that matches neither file kind ends in the generic failure dialog, and nothing is
        // stored.
        assertEquals("Unable to import CSV", materialDialog.contentView!!.text.toString())
        dialogButton(DialogAction.POSITIVE)
        assertTrue(importer.isFinishing)
        assertTrue(realm.where(StartList::class.java).findAll().isEmpty())
    }

    @Test
    fun sessionExportWritesRunsInTheChosenOrderAndImportsBack() {
        // With storage permission already granted, export writes the file straight away instead of
        // asking first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val start = sessionMillis("2026-03-04T09:00")
        val original = storeSession(4, start, Triple(12L, 90_000L, listOf(1500L, 3250L, 6500L)), Triple(7L, 120_000L, listOf(2000L, 4000L, 6000L, 8000L, 10000L, 12000L, 14000L)))
        StartListTest().storeList("Varsity", 7L to "Ann")
        // Linking the start list lets the exported rows carry Ann's name.
        realm.executeTransaction { original.start_list = realm.where(StartList::class.java).findFirst() }
        startApp()
        waitFor { viewWithText("Session 4") != null }
        // Position 3 of the sort spinner is Athlete Number, so the export lists bib 7 before bib
        // 12.
        screen.findViewById<Spinner>(R.id.filter_spinner).setSelection(3)
        idle()

        click(viewWithText("Session 4")!!.parent.parent as android.view.View)
        click(latestDialog.findViewById(R.id.action_export))
        val file = exportFile()

        // The file is named after the session number.
        assertEquals("4_results.csv", file.name)
        // The first ten lines come before the run rows, and fields are split on the same ">"
        // separator.
        val rows = file.readLines().drop(10).map { it.split(">") }
        assertEquals(listOf("7", "12"), rows.map { it[0] })
        // The expected age column is this year minus 2000, the birth year the stored list gives
        // Ann.
        assertEquals(listOf("Ann", "${LocalDate.now().year - 2000}"), rows[0].subList(1, 3))
        // 09:02:00 AM is 09:00 plus 120 s; 14.0 is bib 7's last segment of 14,000 ms and 2.0 is
        // its first split of 2,000 ms.
        assertEquals(listOf("09:02:00 AM", "14.0", "2.0"), rows[0].subList(5, 8))

        assertEquals("Imported session 4 with 2 runs.", import(file))
        val imported = realm.where(Session::class.java).equalTo("timer_address", "0.0.0.0").findFirst()
        assertEquals(start, imported.displayTimestamp())
        assertEquals(splits(original), splits(imported))
    }

    @Test
    fun sessionExportWithoutStoragePermissionExplainsThenRequestsIt() {
        storeSession(4, sessionMillis("2026-03-04T09:00"), Triple(12L, 90_000L, listOf(1500L)))
        startApp()
        waitFor { viewWithText("Session 4") != null }

        click(viewWithText("Session 4")!!.parent.parent as android.view.View)
        click(latestDialog.findViewById(R.id.action_export))
        // The first dialog says permission is missing, the second gives the reason, and only after
        // both is the system request made.
        assertTrue(materialDialog.contentView!!.text.startsWith("You haven't granted permission"))
        dialogButton(DialogAction.POSITIVE)
        assertEquals(RootActivity.FILE_REASONING, materialDialog.contentView!!.text.toString())
        dialogButton(DialogAction.POSITIVE)

        assertEquals(RootActivity.FILE_REQUEST_ID, shadowOf(activity).lastRequestedPermission.requestCode)
        // Nothing is written while permission is still pending.
        assertFalse(File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "4_results.csv").exists())
    }

    @Test
    fun startListExportImportsBackIntoTheSameData() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        StartListTest().storeList("Varsity", 7L to "Ann", 3L to "Cal")
        // Notes are set so the round trip also covers the notes column.
        realm.executeTransaction { realm.where(StartList::class.java).findFirst().athleteData(7)!!.notes = "fast" }
        startApp()
        clickMenu(R.id.action_start_list)
        click(viewWithText("Varsity")!!.parent as android.view.View)
        clickMenu(R.id.action_export)

        assertEquals("Imported start list Varsity with 2 athletes.", import(exportFile()))
        // Sorting by creation time puts the stored list first and the imported one second.
        val (original, imported) = realm.where(StartList::class.java).findAll().sortedBy { it.created_at }
        // Weight and height are rounded because the floats may not survive the text round trip
        // exactly.
        fun athletes(list: StartList) = list.athletes.sortedBy { it.bib_number }.map { listOf(it.bib_number, it.name, it.birth_year, Math.round(it.weight), Math.round(it.height), it.notes) }
        assertEquals(athletes(original), athletes(imported))
        // The import makes a separate list with its own uuid, not an overwrite of the original.
        assertFalse(imported.uuid == original.uuid)
    }
}
