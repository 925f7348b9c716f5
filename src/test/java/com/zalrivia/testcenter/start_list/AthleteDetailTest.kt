/*
 * Tests the athlete detail screen of a start list: creating and editing athletes, refusing bad or
 * missing numbers, and replacing an athlete whose number is taken. The test also covers filling
 * the name and age from the phone's contacts, after the app asks for permission. openAthlete
 * stores a list and navigates to either a new or an existing athlete. Results are checked by
 * querying Realm again by the list's uuid. The nested provider stands in for the contacts
 * database, so the contact import has data to read.
 */
package com.zalrivia.testcenter.start_list

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.support.v7.widget.AppCompatSeekBar
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.zalrivia.testcenter.AppTest
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.StartList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

class AthleteDetailTest : AppTest() {

    private val lists = StartListTest()

    /**
     * With no athlete name the add-athlete menu opens a blank screen; otherwise the named
     * athlete's row is tapped.
     */
    private fun openAthlete(vararg athletes: Pair<Long, String>, athleteName: String? = null): StartList {
        val list = lists.storeList("Varsity", *athletes)
        startApp()
        clickMenu(R.id.action_start_list)
        click(viewWithText("Varsity")!!.parent as android.view.View)
        if (athleteName == null) clickMenu(R.id.action_add_athlete) else click(viewWithText(athleteName)!!.parent as android.view.View)
        return list
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Queries the list again by uuid so saved changes are read from Realm, formatting each athlete
     * as "bib name".
     */
    private fun athletes(list: StartList) = realm.where(StartList::class.java).equalTo("uuid", list.uuid).findFirst().athletes.map { "${it.bib_number} ${it.name}" }

    @Test
    fun newAthleteIsSavedWithEveryField() {
        val list = openAthlete()
        screen.findViewById<EditText>(R.id.etName).setText("Bob Ray")
        // The number and weight fields are entered through the number pad.
        click(screen.findViewById(R.id.athlete_number_container))
        numberPad("12")
        click(screen.findViewById(R.id.weight_container))
        numberPad("150")
        // Feet position 5 and inches position 7 give a height of 5 × 12 + 7 = 67 inches.
        screen.findViewById<Spinner>(R.id.ft_spinner).setSelection(5)
        screen.findViewById<Spinner>(R.id.in_spinner).setSelection(7)
        // The slider sets the age, which is saved as a birth year: this year minus 16.
        screen.findViewById<AppCompatSeekBar>(R.id.age_slider).progress = 16
        screen.findViewById<EditText>(R.id.notes).setText("fast")
        assertEquals("16", text(R.id.age_value))
        clickText("Save")

        // Saving returns to the start list's detail screen.
        assertTrue(topFragment is StartListDetailFragment)
        val athlete = realm.where(StartList::class.java).equalTo("uuid", list.uuid).findFirst().athletes.single()
        assertEquals(12L, athlete.bib_number)
        assertEquals("Bob Ray", athlete.name)
        assertEquals(LocalDate.now().year - 16, athlete.birth_year)
        assertEquals(150f, athlete.weight)
        assertEquals(67f, athlete.height)
        assertEquals("fast", athlete.notes)
    }

    @Test
    fun editingShowsTheStoredValuesAndSavesChanges() {
        val list = openAthlete(7L to "Ann", athleteName = "Ann")
        assertEquals("7", text(R.id.athlete_number))
        // The stored athlete weighs 150 and stands 5 ft 10 in, so the spinners sit at positions 5
        // and 10.
        assertEquals("150.0", text(R.id.athlete_weight))
        assertEquals(5, screen.findViewById<Spinner>(R.id.ft_spinner).selectedItemPosition)
        assertEquals(10, screen.findViewById<Spinner>(R.id.in_spinner).selectedItemPosition)
        assertEquals(LocalDate.now().year - 2000, screen.findViewById<AppCompatSeekBar>(R.id.age_slider).progress)

        screen.findViewById<EditText>(R.id.etName).setText("Ann Lee")
        click(screen.findViewById(R.id.athlete_number_container))
        numberPad("8")
        clickText("Save")

        // Editing replaces the athlete rather than adding another, so only "8 Ann Lee" remains.
        assertEquals(listOf("8 Ann Lee"), athletes(list))
        assertTrue(screenText().containsAll(listOf("8", "Ann Lee")))
    }

    @Test
    fun numberOutsideTheRangeIsRefusedAndThePadStaysOpen() {
        openAthlete()
        click(screen.findViewById(R.id.athlete_number_container))
        val pad = latestDialog
        numberPad("500")

        // Numbers are limited to 0 through 499, so 500 brings up an error while the pad stays
        // open.
        assertEquals("Athlete number must be between 0 and 499.", materialDialog.contentView!!.text.toString())
        assertTrue(pad.isShowing)
        // An unset number shows as -1.
        assertEquals("-1", text(R.id.athlete_number))
    }

    @Test
    fun saveWithoutANumberIsRefused() {
        val list = openAthlete()
        screen.findViewById<EditText>(R.id.etName).setText("Bob")
        clickText("Save")

        assertEquals("Unable to save athlete without an athlete number.", materialDialog.contentView!!.text.toString())
        // Nothing is stored when saving without a number.
        assertEquals(emptyList<String>(), athletes(list))
    }

    @Test
    fun aNumberTakenInTheListAsksBeforeReplacingItsAthlete() {
        val list = openAthlete(7L to "Ann")
        screen.findViewById<EditText>(R.id.etName).setText("Bob")
        click(screen.findViewById(R.id.athlete_number_container))
        numberPad("7")
        clickText("Save")
        assertTrue(materialDialog.contentView!!.text.startsWith("There is already an athlete with this athlete number."))
        // The positive answer keeps the existing athlete, and the list stays unchanged.
        dialogButton(DialogAction.POSITIVE)
        assertEquals(listOf("7 Ann"), athletes(list))

        clickText("Save")
        assertEquals("Delete and Save", materialDialog.getActionButton(DialogAction.NEGATIVE).text.toString())
        // Delete and Save swaps Bob in under number 7.
        dialogButton(DialogAction.NEGATIVE)
        assertEquals(listOf("7 Bob"), athletes(list))
        // Ann's record is removed from Realm entirely, not just taken out of the list.
        assertEquals(0, realm.where(AthleteData::class.java).equalTo("name", "Ann").findAll().size)
    }

    @Test
    fun addFromContactsAsksForPermissionThenFillsNameAndAgeOrLeavesThemWhenCancelled() {
        // Registering the fake provider under the contacts authority routes the app's contact
        // queries to it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        openAthlete()

        clickText("Add from contacts")
        // The first tap explains why contacts are needed before the system request is made.
        assertEquals(RootActivity.CONTACT_REASONING, materialDialog.contentView!!.text.toString())
        dialogButton(DialogAction.POSITIVE)
        assertEquals(RootActivity.CONTACT_REQUEST_ID, shadowOf(activity).lastRequestedPermission.requestCode)

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Delivers the grant to the activity, as the system would after the user allows it.
        activity.onRequestPermissionsResult(RootActivity.CONTACT_REQUEST_ID, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        var picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, picker.action)

        // A cancelled picker hands back no Intent: the athlete screen stays as it was.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(topFragment is AthleteDetailFragment)
        assertEquals("", text(R.id.etName))

        clickText("Add from contacts")
        picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The picked contact's Uri ends in id 5, the only contact the fake provider knows.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")))
        idle()
        assertEquals("Carla Diaz", text(R.id.etName))
        // The birthday 2001-03-04 sets the age slider to this year minus 2001.
        assertEquals(LocalDate.now().year - 2001, screen.findViewById<AppCompatSeekBar>(R.id.age_slider).progress)
    }

    /** The phone's contacts: one person, with a birthday. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true

        /**
         * Only contact 5 has data: the contacts Uri with argument "5" gives its id and name, and
         * the data Uri with a selection ending in "5" gives its birthday row; anything else
         * returns an empty cursor with the requested columns.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri == ContactsContract.Contacts.CONTENT_URI && selectionArgs!!.single() == "5") {
                // Row values are positional, so they only line up if the app's projection lists
                // the columns in this order.
                cursor.addRow(arrayOf<Any>("5", "Carla Diaz"))
            } else if (uri == ContactsContract.Data.CONTENT_URI && selection!!.endsWith("5")) {
                cursor.addRow(arrayOf<Any>("2001-03-04", ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE))
            }
            return cursor
        }

        /**
         * Writes are not supported: inserts return null, and deletes and updates report zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
