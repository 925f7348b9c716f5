/*
 * Shows and edits one stored start list. The fragment keeps the list's uuid in listId and reads
 * the list fresh from Realm through startList on each access. Name edits are written back in a
 * Realm transaction, and the athlete rows are rebuilt whenever RealmObjectObservable reports a
 * change. onSetup resolves or creates the id before anything reads startList. The Realm instance
 * opens on first use and is closed through realmManager when the view is destroyed.
 */
package com.zalrivia.testcenter.start_list

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher

import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.RealmObjectObservable
import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.csv_io.CSVHandler
import com.zalrivia.testcenter.start_list.view_holder.AthleteViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.util.UUID

import kotlinx.android.synthetic.main.start_list_detail_fragment.*

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.recycler.SimpleRecycleAdapter
import ninja.shadowfox.shadow.utils.hasPermission
import ninja.shadowfox.shadow.utils.withArguments
import ninja.shadowfox.shadow.view.mutableCopy
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * One start list: its name, its athletes, and the actions to add an athlete, make it the default
 * list and export it. Without a uuid argument a new list is stored when the screen opens.
 */
class StartListDetailFragment : ShadowFragment() {

    override val layoutResource: Int = R.layout.start_list_detail_fragment

    /**
     * Only filled while null, so on a later view of the same fragment the id from the first setup
     * is reused and no second list is created.
     */
    private var listId: String? = null

    /**
     * A getter, not a cached value: each read runs the query again and returns the first StartList
     * whose uuid equals listId.
     */
    private val startList: StartList
        get() = realm.where(StartList::class.java).equalTo("uuid", listId).findFirst()

    /**
     * Built on first access and kept for the fragment's life, so each new view attaches the same
     * adapter.
     */
    private val athleteAdapter: SimpleRecycleAdapter<AthleteData> by lazy {
        SimpleRecycleAdapter<AthleteData>(AthleteViewHolder.binder())
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // The "start_list" argument set by create() comes first; createList runs only when there
        // is neither a remembered id nor that argument.
        if (listId == null) listId = arguments?.getString("start_list") ?: createList()

        toolbar.setNavigationOnClickListener { popFragment() }
        toolbar.inflateMenu(R.menu.menu_start_list_detail)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Passes no athlete uuid, unlike the row click further down, which passes the
                // clicked athlete's uuid.
                R.id.action_add_athlete -> addFragment(AthleteDetailFragment.create(listId!!))
                R.id.action_make_default -> AppPrefs.defaultStartList = listId!!
                R.id.action_export -> export()
            }
            // Every menu click is reported as handled, including ids the when does not match.
            true
        }

        // The name is set before the watcher is added, so filling the field here triggers no
        // write.
        list_name.setText(startList.name)
        list_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val list = startList
                // Only text that differs from the stored name commits a transaction, so an
                // unchanged name leaves modified_at as it was.
                if (s.toString() != list.name) {
                    realm.executeTransaction {
                        list.name = s.toString()
                        // Each differing edit, down to a single keystroke, stamps the time as an
                        // ISO local date-time string.
                        list.modified_at = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        athlete_recycler.layoutManager = LinearLayoutManager(context)
        athlete_recycler.adapter = athleteAdapter
        athlete_recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Only AthleteClickEvent is handled; other adapter events are ignored.
        athleteAdapter.observeEvents().watch { event ->
            if (event is AthleteViewHolder.AthleteClickEvent) {
                addFragment(AthleteDetailFragment.create(listId!!, event.data.uuid))
            }
        }

        // Each emission replaces the adapter data with a mutable copy sorted ascending by
        // bib_number, then redraws every row; for example, bibs 12, 3 and 7 show as 3, 7, 12.
        RealmObjectObservable.from(startList).watch { list ->
            athleteAdapter.data = list.athletes.sortedBy { it.bib_number }.mutableCopy()
            athleteAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The random uuid is the new object's primary key. modified_at copies created_at in the same
     * transaction, so a new list starts with equal timestamps.
     */
    private fun createList(): String {
        val uuid = UUID.randomUUID().toString()
        realm.executeTransaction { r ->
            r.createObject(StartList::class.java, uuid).apply {
                created_at = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                modified_at = created_at
            }
        }
        return uuid
    }

    private fun export() {
        // With the permission, the CSV is written on the io scheduler and the result is handled on
        // the main thread. The share chooser gets the file's Uri as the stream and "text/csv" as
        // the type, and any error is shown in a dialog with its message.
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CSVHandler.writeStartList(realm, startList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file: Uri ->
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Start List")
                        sendIntent.putExtra(Intent.EXTRA_STREAM, file)
                        sendIntent.type = "text/csv"
                        startActivity(Intent.createChooser(sendIntent, "Select An App"))
                    }, { error ->
                        MaterialDialog.Builder(context).content("Unable to export file: ${error.message}").positiveText("OK").build().show()
                    })
        } else {
            // The permission callback passed here is empty, so granting does not resume the
            // export; the user has to tap export again, as the message says.
            MaterialDialog.Builder(context).content("You haven't granted permission to save files to the system.  Once you grant permission you will need to click on export again.")
                    .positiveText("OK")
                    .onPositive { _, _ ->
                        (activity as RootActivity).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, RootActivity.FILE_REASONING, RootActivity.FILE_REQUEST_ID) {}
                    }
                    .negativeText("Cancel")
                    .build()
                    .show()
        }
    }

    private val realmManager by lazy {
        // Before a reset, this listener closes the Realm instance held in realm.
        ResettableLazyManager().addPreResetListener {
            realm.close()
            false
        }
    }

    /**
     * Opened with Realm.getDefaultInstance on first access and tied to realmManager, so resetting
     * the manager runs the close above.
     */
    internal val realm: Realm by ResettableLazy(realmManager) { Realm.getDefaultInstance() }

    override fun onDestroyView() {
        // Runs when the view goes, so startList, the name watcher and the observer callback have
        // to stop being used once this has run.
        realmManager.reset()
        super.onDestroyView()
    }

    companion object {
        fun create(uuid: String): StartListDetailFragment {
            // Uses "start_list" as the key, the same key onSetup reads.
            return withArguments(StartListDetailFragment(), "start_list" to uuid)
        }
    }
}
