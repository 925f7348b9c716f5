/*
 * Lets the user edit one Realm session inside a bottom sheet: its test name, notes, start date and
 * time, and start list. create builds the view and calls with, which loads the session's values
 * into the widgets and wires every button. Date and time picking goes out through the listener and
 * comes back via setDateTime, which keeps startTime and its labels in step. Save writes the widget
 * values into the session in one transaction. Delete only flags the session as deleted.
 */
package com.zalrivia.testcenter.sessions.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ScrollView

import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList

import io.realm.Realm

import kotlinx.android.synthetic.main.edit_session_dialog.view.*

import ninja.shadowfox.shadow.dialogs.BottomSheetContainer
import ninja.shadowfox.shadow.view.getString
import ninja.shadowfox.shadow.view.onClick

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class SessionEditDialog private constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), BottomSheetContainer.Wrappable {

    /**
     * All four lateinit fields are set in with; a click handled before with runs would throw.
     */
    private lateinit var startSession : Session
    private lateinit var startTime: LocalDateTime
    private lateinit var realm: Realm
    private lateinit var sessionEditListener: SessionEditListener

    interface SessionEditListener{
        fun cancelEdit() : Unit
        fun sessionSaved(session: Session): Unit
        fun sessionExport(session: Session): Unit
        /**
         * offset is the value currently shown; the listener passes the picked value to callback,
         * which here is setDateTime.
         */
        fun timeListener(offset:LocalDateTime, callback: (LocalDateTime) -> Unit): Unit
        fun dateListener(offset:LocalDateTime, callback: (LocalDateTime) -> Unit): Unit
    }

    companion object {
        /**
         * with must run on the new view before it is wrapped, so the widgets are filled when the
         * sheet appears.
         */
        fun create (context: Context,realm: Realm,session: Session, sessionListener: SessionEditListener): BottomSheetContainer {
            val view = BottomSheetContainer(context)
            view.setWrappable(SessionEditDialog(context).with(realm, session, sessionListener))
            return view
        }
    }

    /**
     * Inflating into this view first is what lets with reach the layout's widgets through the
     * synthetic properties.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.edit_session_dialog, this)
    }

    fun with(realm: Realm, session: Session, sessionListener: SessionEditListener) : SessionEditDialog {
        this.sessionEditListener = sessionListener
        this.startSession = session
        this.realm = realm

        // The stored epoch millis are read as local wall-clock time in the device zone;
        // saveChanges converts back with the same zone.
        this.startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(session.displayTimestamp()), ZoneId.systemDefault())

        session_test.setText(this.startSession.test)
        session_notes.setText(this.startSession.notes)

        action_cancel.onClick { sessionEditListener.cancelEdit() }
        action_delete.onClick {
            MaterialDialog.Builder(context)
                    .content("Are you sure you want to delete this session.  There is no way to undo this.")
                    .positiveText("Yes")
                    .negativeText("Cancel")
                    .onPositive { _, _ ->
                        realm.executeTransaction {
                            // A soft delete: the row stays in Realm with its deleted flag set.
                            startSession.deleted = true
                        }
                        sessionEditListener.cancelEdit()
                    }
                    .build().show()
        }
        action_export.onClick { sessionEditListener.sessionExport(startSession) }
        action_save.onClick {
            sessionEditListener.sessionSaved(saveChanges())
        }

        time_wrapper.onClick { sessionListener.timeListener(startTime, ::setDateTime) }
        date_wrapper.onClick { sessionListener.dateListener(startTime, ::setDateTime) }

        // The "Default" entry has an empty uuid and stands for no start list
        val options = mutableListOf(StartList("", "Default"))
        // copyFromRealm gives unmanaged copies for the adapter, so saveChanges looks up the
        // managed StartList by uuid.
        options.addAll(realm.copyFromRealm(realm.where(StartList::class.java).findAll()))
        spStartList.adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, options)

        // Finds the index of the session's start list. With three options and a match at index 2,
        // this gives 2. With no match the loop reaches 3, which becomes -1.
        var position = 0
        for (option in options) {
            if (option.uuid == startSession.start_list?.uuid) {
                break
            }
            position++
        }
        position = if (position >= options.size) -1 else position
        spStartList.setSelection(position)

        refreshDateTime()

        return this
    }

    fun setDateTime(localDate: LocalDateTime) {
        this.startTime = localDate
        refreshDateTime()
    }

    private fun refreshDateTime() {
        session_start_date.text = this.startTime.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        // "h:mm a" gives a 12-hour time with no leading zero, such as 9:05 PM.
        session_start_time.text = this.startTime.format(DateTimeFormatter.ofPattern("h:mm a"))
    }

    private fun saveChanges() : Session {
        realm.executeTransaction { r ->
            startSession.test = session_test.getString()
            startSession.notes = session_notes.getString()
            // If the date or time was never changed, this writes back the same instant that was
            // read from displayTimestamp.
            startSession.start_time = this.startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            (spStartList.selectedItem as? StartList)?.let {
                // An empty uuid means the Default entry, so the session's start list is cleared.
                // If nothing is selected, start_list is left as it was.
                if (it.uuid != "") {
                    startSession.start_list = r.where(StartList::class.java).equalTo("uuid", it.uuid).findFirst()
                } else {
                    startSession.start_list = null
                }
            }
        }
        return startSession
    }

    /**
     * The bottom sheet container shows this view itself.
     */
    override fun wrappableView(): View = this
}
