/*
 * Edits one athlete of a start list, or creates a new one, in a form with name, bib number,
 * weight, height spinners, an age slider and notes. onSetup wires the form and, when an athlete
 * uuid was passed, fills it from the stored AthleteData. saveAthlete checks the bib number against
 * the start list and then calls insertAthlete or updateAthlete, or asks through resolveConflict
 * first. Name and age can also be filled from a picked contact, via onActivityResult. All writes
 * go through one Realm instance, which onDestroyView closes.
 */
package com.zalrivia.testcenter.start_list

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.support.v7.widget.AppCompatSeekBar

import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.sessions.dialog.NumberInputDialog

import io.realm.Realm

import java.util.UUID

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.utils.RxBus
import ninja.shadowfox.shadow.utils.withArguments
import ninja.shadowfox.shadow.view.getString
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

import org.threeten.bp.LocalDate

/**
 * Needs the "start_list" and "athlete" arguments that create sets, because both lazy lookups below
 * read them.
 */
class AthleteDetailFragment : ShadowFragment() {

    private var athlete: AthleteData? = null

    override val layoutResource = R.layout.athlete_detail_fragment
    /**
     * An empty string, the default in create, means a new athlete is being added rather than an
     * existing one edited.
     */
    private val startAthleteID: String by lazy {
        arguments["athlete"] as String
    }
    private val startList: StartList by lazy {
        // Resolved on first use by matching the passed uuid against StartList rows in this
        // fragment's realm.
        realm.where(StartList::class.java).equalTo("uuid", arguments["start_list"] as String).findFirst()
    }

    /**
     * Twelve entries: index 0 is blank and index i reads "i ft", so a spinner position equals a
     * count of feet, which loadAthleteData and the save methods rely on.
     */
    val ftArray: Array<String> = Array(12) {
        if (it == 0) {
            "         "
        } else {
            "   $it ft "
        }
    }
    /**
     * Same layout for inches, 0 to 11, so the position is the leftover inches after whole feet.
     */
    val inArray: Array<String> = Array(12) {
        if (it == 0) {
            "         "
        } else {
            "   $it in "
        }
    }

    private val realmManager by lazy {
        // Resetting the manager, as onDestroyView does, runs this listener, which closes the realm
        // the lazy below opened.
        ResettableLazyManager().addPreResetListener {
            realm.close()
            false
        }
    }

    /**
     * Opened on first access and opened again after a reset, so a recreated view gets a fresh
     * instance.
     */
    val realm: Realm by ResettableLazy(realmManager) {
        Realm.getDefaultInstance()
    }

    override fun onSetup(savedInstanceState: Bundle?) {

        root.findViewById<TextView>(R.id.save_action).onClick {
            saveAthlete()
        }

        root.findViewById<TextView>(R.id.cancel_action).onClick {
            popFragment()
        }


        root.findViewById<TextView>(R.id.tvAddFromContacts).onClick {
            val rootActivity = activity as RootActivity
            // The picker starts from the callback given to requestPermission. Its result comes
            // back in onActivityResult under REQUEST_CODE_FROM_CONTACTS.
            rootActivity.requestPermission(Manifest.permission.READ_CONTACTS, RootActivity.CONTACT_REASONING, RootActivity.CONTACT_REQUEST_ID) {
                val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(contactPickerIntent, REQUEST_CODE_FROM_CONTACTS)
            }
        }

        root.findViewById<Spinner>(R.id.ft_spinner).adapter = ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ftArray)
        root.findViewById<Spinner>(R.id.in_spinner).adapter = ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, inArray)

        // Age is capped at 120. Progress 0 means no age: the label is blanked, and the save
        // methods then store birth_year as -1.
        root.findViewById<AppCompatSeekBar>(R.id.age_slider).max = 120
        root.findViewById<AppCompatSeekBar>(R.id.age_slider).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                root.findViewById<TextView>(R.id.age_value).text = if (progress == 0) "" else progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // A READ_CONTACTS PermissionChangeEvent on the bus also opens the contact picker, with the
        // same request code as the click path.
        RxBus.observable().ofType(RootActivity.PermissionChangeEvent::class.java).watch { change ->
            when (change.permission) {
                Manifest.permission.READ_CONTACTS -> {
                    val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(contactPickerIntent, REQUEST_CODE_FROM_CONTACTS)
                }
            }
        }


        root.findViewById<LinearLayout>(R.id.athlete_number_container).onClick {
            NumberInputDialog.Builder(context).setCapacity(3).setPrompt("Enter the Athletes Number").setCallback { dialog, value ->
                if (value in 0..499) {
                    root.findViewById<TextView>(R.id.athlete_number).text = value.toString()
                    true
                } else {
                    MaterialDialog.Builder(context).content("Athlete number must be between 0 and 499.").positiveText("OK").build().show()
                    dialog.clear()
                    false
                }
            }.build().show()
        }

        root.findViewById<LinearLayout>(R.id.weight_container).onClick {
            // The weight is written as entered, with no range check. It is later parsed as a Float
            // only if the field is not blank.
            NumberInputDialog.Builder(context).setCapacity(3).setPrompt("Enter the Athletes Weight").setUnit("Lbs").setCallback { _, value ->
                root.findViewById<TextView>(R.id.athlete_weight).text = value.toString()
                true
            }.build().show()
        }


        // Fills the form only when editing. A new athlete leaves `athlete` null, and saveAthlete
        // takes the insert path.
        if (startAthleteID.isNotEmpty()) {
            athlete = realm.where(AthleteData::class.java).equalTo("uuid", startAthleteID).findFirst()
            loadAthleteData()
        }


    }


    private fun loadAthleteData() {
        root.findViewById<EditText>(R.id.etName).also {
            it.setText(athlete!!.name)
        }

        root.findViewById<TextView>(R.id.athlete_number).also {
            it.text = athlete!!.bib_number.toString()
        }

        root.findViewById<TextView>(R.id.athlete_weight).also {
            it.text = athlete!!.weight.toString()
        }

        // Height is stored in inches; spinner positions map to feet and remaining inches
        val feet = (athlete!!.height / 12).toInt()
        // For a stored 67, feet is 5 and inches is 7, and these are also the spinner positions to
        // select.
        val inches = (athlete!!.height % 12).toInt()
        root.findViewById<Spinner>(R.id.ft_spinner).setSelection(feet)
        root.findViewById<Spinner>(R.id.in_spinner).setSelection(inches)

        root.findViewById<EditText>(R.id.notes).also {
            it.setText(athlete!!.notes)
        }

        root.findViewById<AppCompatSeekBar>(R.id.age_slider).also {
            // age() is shown as slider progress. Values above the slider's max of 120 are limited
            // by the SeekBar.
            it.progress = athlete!!.age()
        }
    }

    /**
     * Reads the bib number from the form and picks insert, update or a conflict prompt, keeping
     * bib numbers unique within this start list.
     */
    private fun saveAthlete() {
        val number = root.findViewById<TextView>(R.id.athlete_number).text.toString().toLong()
        // Rejects a negative number. The number dialog only accepts 0..499.
        if (number < 0) {
            MaterialDialog.Builder(context).content("Unable to save athlete without an athlete number.").positiveText("OK").build().show()
            return
        }

        // When editing and the number changed, the start list is searched for another athlete
        // holding it. If none is found, the athlete is updated; otherwise the user is asked first,
        // in update mode.
        if (athlete != null && number != athlete!!.bib_number) {
            val existing = startList.athleteData(number)
            if (existing == null) {
                updateAthlete()
            } else {
                resolveConflict(false)
            }
            return
        } else if (athlete != null && number == athlete!!.bib_number) {
            updateAthlete()
            return
        }


        // New athlete: insert when the number is free, otherwise ask, in insert mode.
        val existing = startList.athleteData(number)
        if (existing == null) {
            insertAthlete()
        } else {
            resolveConflict(true)
        }

    }

    /**
     * Only the negative button, labelled "Delete and Save", acts. It deletes the athlete holding
     * the typed number, then inserts or updates according to `insert`. The positive "Cancel"
     * button just closes the dialog.
     */
    private fun resolveConflict(insert: Boolean) {
        MaterialDialog.Builder(context).content("There is already an athlete with this athlete number.  Do you want to delete this athlete and save anyway.").onNegative { _, _ ->
            deleteAthlete(root.findViewById<TextView>(R.id.athlete_number).text.toString().toLong())
            if (insert) {
                insertAthlete()
            } else {
                updateAthlete()
            }
        }.negativeText("Delete and Save").positiveText("Cancel").build().show()

    }

    /**
     * Builds a new AthleteData from the form inside one write transaction and appends it to this
     * start list, so the list holds the new row once the transaction commits.
     */
    private fun insertAthlete() {
        realm.executeTransaction {
            // A random UUID string is passed as the object's primary key, the "uuid" field that
            // other lookups match on.
            val data = it.createObject(AthleteData::class.java, UUID.randomUUID().toString())
            data.also {
                data.name = root.findViewById<EditText>(R.id.etName).getString()
                val age = root.findViewById<AppCompatSeekBar>(R.id.age_slider).progress
                // Age is turned into a birth year against today's year; for example, age 30 gives
                // the current year minus 30. Month and day are not kept.
                data.birth_year = if (age > 0) LocalDate.now().year - age else -1
                data.bib_number = root.findViewById<TextView>(R.id.athlete_number).text.toString().toLong()
                if (!root.findViewById<TextView>(R.id.athlete_weight).text.isBlank()) {
                    data.weight = root.findViewById<TextView>(R.id.athlete_weight).text.toString().toFloat()
                }
                // Feet position times 12 plus inches position. For example, 5 ft 7 in gives 67. A
                // total of 12 or less, such as 1 ft 0 in, is stored as 0.
                val height = root.findViewById<Spinner>(R.id.ft_spinner).selectedItemPosition * 12 + root.findViewById<Spinner>(R.id.in_spinner).selectedItemPosition
                data.height = if (height > 12) height.toFloat() else 0f
                data.notes = root.findViewById<EditText>(R.id.notes).getString()
            }
            // Adding to the start list's athletes list is what links the new object to this list;
            // athleteData lookups run against it.
            startList.athletes.add(data)
        }
        // The pop is queued on the view rather than run in the middle of the click handler that
        // triggered the save.
        root.post {
            popFragment()
        }

    }

    /**
     * Writes the same form fields onto the loaded athlete. Realm only allows changes to managed
     * objects inside a write transaction, hence the wrapper.
     */
    private fun updateAthlete() {
        realm.executeTransaction {
            athlete!!.also {
                athlete!!.name = root.findViewById<EditText>(R.id.etName).getString()
                val age = root.findViewById<AppCompatSeekBar>(R.id.age_slider).progress
                athlete!!.birth_year = if (age > 0) LocalDate.now().year - age else -1
                athlete!!.bib_number = root.findViewById<TextView>(R.id.athlete_number).text.toString().toLong()
                // A blank weight field leaves the stored weight untouched instead of clearing it.
                if (!root.findViewById<TextView>(R.id.athlete_weight).text.isBlank()) {
                    athlete!!.weight = root.findViewById<TextView>(R.id.athlete_weight).text.toString().toFloat()
                }
                val height = root.findViewById<Spinner>(R.id.ft_spinner).selectedItemPosition * 12 + root.findViewById<Spinner>(R.id.in_spinner).selectedItemPosition
                athlete!!.height = if (height > 12) height.toFloat() else 0f
                athlete!!.notes = root.findViewById<EditText>(R.id.notes).getString()
            }
        }

        root.post {
            popFragment()
        }
    }

    /**
     * Removes the start list's athlete with this bib number, if one exists. A missing number does
     * nothing.
     */
    private fun deleteAthlete(id: Long) {
        realm.executeTransaction {
            startList.athleteData(id)?.deleteFromRealm()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and a cancelled pick, are ignored.
        if (requestCode == REQUEST_CODE_FROM_CONTACTS && resultCode == RESULT_OK) {
            setContactDetails(data!!)
        }
    }

    /**
     * Looks up the picked contact by the last path segment of the returned URI as its _ID, copies
     * its display name into the name field, then reads its birthday event to set the age slider.
     */
    private fun setContactDetails(data: Intent) {
        val contactData = data.data
        val cr = context.contentResolver
        val cur = cr.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
                ContactsContract.Contacts._ID + "=?", arrayOf(contactData.lastPathSegment ?: ""), null)
        if (cur != null) {
            if (cur.moveToFirst()) {
                val contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                val displayName = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                root.findViewById<EditText>(R.id.etName).setText(displayName)
                val columns = arrayOf(ContactsContract.CommonDataKinds.Event.DATA, ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.MIMETYPE)
                // Selects Data rows of the event MIME type with TYPE_BIRTHDAY that belong to this
                // contact id. Only the first such row is used.
                val where = (ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + " and " + ContactsContract.CommonDataKinds.Event.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "' and " + ContactsContract.CommonDataKinds.Event.CONTACT_ID + " =  " +
                        contactId)
                val birthdayCur = cr.query(ContactsContract.Data.CONTENT_URI, columns, where, null, null)
                if (birthdayCur != null) {
                    if (birthdayCur.moveToFirst()) {
                        try {
                            val bd = birthdayCur.getString(birthdayCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA))
                            // Age is the difference in calendar years only. LocalDate.parse
                            // expects an ISO year-month-day string; other formats throw, are
                            // caught below, and leave the slider as it was.
                            val age = LocalDate.now().year - LocalDate.parse(bd).year
                            root.findViewById<AppCompatSeekBar>(R.id.age_slider).progress = age

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Both cursors are closed once read, whether or not a row was found.
                    birthdayCur.close()
                }
            }
            cur.close()
        }
    }

    override fun onDestroyView() {
        // The realm is closed before the view is destroyed, so no instance outlives the view that
        // used it.
        realmManager.reset()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE_FROM_CONTACTS = 101

        /**
         * Leaving athlete empty opens the form for a new athlete in the given start list.
         */
        fun create(startListId: String, athlete: String = ""): AthleteDetailFragment {
            return withArguments(AthleteDetailFragment(), "start_list" to startListId, "athlete" to athlete)
        }
    }


}
