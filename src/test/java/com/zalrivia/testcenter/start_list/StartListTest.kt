/*
 * Drives the start-list screens of the running app through the UI helpers inherited from AppTest,
 * using lists written straight into Realm by storeList. Each test seeds data and opens the
 * start-list screen from the menu. It then checks the texts on screen, the stored Realm objects,
 * AppPrefs or the intents the activity starts. Screen checks drop the first entries of
 * screenText(), so the expected lists hold only the list or athlete rows in display order. The two
 * export tests differ in whether storage permission was granted beforehand, which decides between
 * writing the CSV and showing the explanation dialogs.
 */
package com.zalrivia.testcenter.start_list

import android.Manifest
import android.content.Intent
import android.widget.EditText
import com.afollestad.materialdialogs.DialogAction
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.prefs.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

class StartListTest : AppTest() {

    /**
     * Creates the list and its athletes in one Realm transaction, each with a random UUID key.
     * Every athlete gets the same birth year, weight and height, so the export test can predict
     * the age, weight and height columns. The list is assigned inside the transaction lambda,
     * hence lateinit.
     */
    fun storeList(name: String, vararg athletes: Pair<Long, String>): StartList {
        lateinit var list: StartList
        realm.executeTransaction { r ->
            list = r.createObject(StartList::class.java, UUID.randomUUID().toString())
            list.name = name
            list.created_at = "2026-03-04T10:00:00"
            athletes.forEach { (bib, athleteName) ->
                list.athletes.add(r.createObject(AthleteData::class.java, UUID.randomUUID().toString()).apply {
                    bib_number = bib
                    this.name = athleteName
                    birth_year = 2000
                    weight = 150f
                    height = 70f
                })
            }
        }
        return list
    }

    fun openStartLists() {
        startApp()
        clickMenu(R.id.action_start_list)
    }

    fun openList(name: String) {
        openStartLists()
        // The click goes to the parent of the name text, the row view, and not to the text view.
        click(viewWithText(name)!!.parent as android.view.View)
    }

    @Test
    fun listsScreenShowsEveryListWithTheDefaultMarkedAndOpensThem() {
        val varsity = storeList("Varsity")
        storeList("JV")
        AppPrefs.defaultStartList = varsity.uuid
        openStartLists()

        assertTrue(topFragment is StartListFragment)
        // The default list comes first and is followed by its "Default" marker text, then the
        // other list.
        assertEquals(listOf("Varsity", "Default", "JV"), screenText().drop(2))

        click(viewWithText("Varsity")!!.parent as android.view.View)
        assertTrue(topFragment is StartListDetailFragment)
        assertEquals("Varsity", screen.findViewById<EditText>(R.id.list_name).text.toString())

        // Going back returns to the list screen, where the new-list menu item must also open the
        // detail screen.
        activity.onBackPressed()
        idle()
        clickMenu(R.id.action_new_start_list)
        assertTrue(topFragment is StartListDetailFragment)
    }

    @Test
    fun newListIsStoredAndNamedAsTyped() {
        openStartLists()
        clickMenu(R.id.action_new_start_list)

        // No save step follows: setting the name text is enough for the stored list to carry it.
        // single() fails if opening the new-list screen stored no list or more than one.
        screen.findViewById<EditText>(R.id.list_name).setText("Relay Team")
        val stored = realm.where(StartList::class.java).findAll().single()
        assertEquals("Relay Team", stored.name)
        // Its result is unused; the test only needs the stored creation time to convert without
        // throwing.
        stored.createdAtLDT()

        activity.onBackPressed()
        idle()
        assertTrue(screenText().contains("Relay Team"))
    }

    @Test
    fun athletesShowAndFollowChanges() {
        storeList("Varsity", 7L to "Ann", 3L to "Cal")
        openList("Varsity")
        // Athletes are shown by bib number and not in stored order, so 3 comes before 7.
        assertEquals(listOf("3", "Cal", "7", "Ann"), screenText().drop(3))

        clickMenu(R.id.action_add_athlete)
        assertTrue(topFragment is AthleteDetailFragment)
        screen.findViewById<EditText>(R.id.etName).setText("Bob")
        click(screen.findViewById(R.id.athlete_number_container))
        numberPad("12")
        clickText("Save")

        assertTrue(topFragment is StartListDetailFragment)
        // The new athlete with bib 12 lands after 7, so the ordering is numeric; by text, "12"
        // would come before "3".
        assertEquals(listOf("3", "Cal", "7", "Ann", "12", "Bob"), screenText().drop(3))
    }

    @Test
    fun makeDefaultMarksTheListAndNamesRunsOfSessionsWithoutAList() {
        val varsity = storeList("Varsity", 7L to "Ann")
        storeList("JV")
        openList("Varsity")

        clickMenu(R.id.action_make_default)
        assertEquals(varsity.uuid, AppPrefs.defaultStartList)
        activity.onBackPressed()
        waitFor { screenText().drop(2) == listOf("Varsity", "Default", "JV") }

        val session = Session(session_number = 1)
        // A session made without a start list resolves bib 7 through the default list to "Ann",
        // and an unknown bib 8 to "Unknown".
        assertEquals("Ann", session.athleteName(AthleteRun(athlete_num = 7)))
        assertEquals("Unknown", session.athleteName(AthleteRun(athlete_num = 8)))
    }

    @Test
    fun exportWritesTheListAndOpensAShareChooser() {
        // Granting the permission up front lets the export write the file at once, instead of
        // showing the dialogs covered by the next test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        storeList("Varsity", 7L to "Ann", 3L to "Cal")
        openList("Varsity")

        clickMenu(R.id.action_export)
        var chooser: Intent? = null
        // waitFor keeps taking the next started activity until one appears.
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }

        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val file = File(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertEquals("Varsity_StartList.csv", file.name)
        val lines = file.readLines()
        // Age depends on the current year, so it is computed against birth year 2000 and not
        // fixed.
        val age = org.threeten.bp.LocalDate.now().year - 2000
        // The first line declares ">" as the column separator, and the creation time from
        // storeList appears in month/day/two-digit-year form. Rows are sorted by bib, and weight
        // 150 and height 70 appear as 68.0388 (150 × 0.453592) and 177.8 (70 × 2.54). The empty
        // notes column leaves a trailing ">".
        assertEquals(listOf("sep=>", "START_LIST", "Start List Name>Varsity", "Date>03/04/26", "",
                "Athlete#>Name>Age>Weight>Height>Notes", "3>Cal>$age>68.0388>177.8>", "7>Ann>$age>68.0388>177.8>"), lines)
    }

    @Test
    fun exportWithoutStoragePermissionExplainsThenRequestsIt() {
        storeList("Varsity")
        openList("Varsity")

        clickMenu(R.id.action_export)
        // Without the permission, export first explains, then shows FILE_REASONING, and requests
        // the permission only after a second positive click.
        assertTrue(materialDialog.contentView!!.text.startsWith("You haven't granted permission"))
        dialogButton(DialogAction.POSITIVE)
        assertEquals(RootActivity.FILE_REASONING, materialDialog.contentView!!.text.toString())
        dialogButton(DialogAction.POSITIVE)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(RootActivity.FILE_REQUEST_ID, request.requestCode)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // No file is written while the request is still unanswered.
        assertFalse(File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "Varsity_StartList.csv").exists())
    }
}
