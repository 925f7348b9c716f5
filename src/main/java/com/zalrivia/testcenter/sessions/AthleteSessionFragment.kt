/*
 * Shows the timing sessions stored in Realm as one list, with each session's header row followed
 * by its athlete rows ordered by the sort chosen in the spinner. It also reflects the timer's
 * connection state and lets the user add athletes, renumber them, and edit or export sessions.
 * fetchAthleteData subscribes to a live query and keeps the newest result in unsortedData, and
 * each emission or spinner change passes it through flattenSortDisplay, which rebuilds the adapter
 * data. onSetup wires the views and handlers before onResume fetches data, and onDestroyView
 * disposes the subscription and closes the Realm.
 */
package com.zalrivia.testcenter.sessions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.bluetooth.ScannerFragment
import com.zalrivia.testcenter.bluetooth.devices.TCTimer
import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.RootActivity
import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.fragment.HelpFragment
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.csv_io.CSVHandler
import com.zalrivia.testcenter.sessions.data.AthleteElement
import com.zalrivia.testcenter.sessions.dialog.NumberInputDialog
import com.zalrivia.testcenter.sessions.dialog.SessionEditDialog
import com.zalrivia.testcenter.sessions.view_holder.AthleteSession
import com.zalrivia.testcenter.sessions.view_holder.AthleteViewHolder
import com.zalrivia.testcenter.sessions.view_holder.SessionHeaderViewHolder
import com.zalrivia.testcenter.start_list.StartListFragment

import com.philliphsu.bottomsheetpickers.time.numberpad.NumberPadTimePickerDialog

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.session_athlete_fragment.view.*

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.common.watchOnMain
import ninja.shadowfox.shadow.dialogs.BottomSheetContainer
import ninja.shadowfox.shadow.recycler.BindableViewHolder
import ninja.shadowfox.shadow.recycler.MultiViewRecycler
import ninja.shadowfox.shadow.recycler.RecyclerState
import ninja.shadowfox.shadow.recycler.RecyclerStateHandler
import ninja.shadowfox.shadow.utils.d
import ninja.shadowfox.shadow.utils.hasPermission
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.hide
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow.view.show
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

import org.threeten.bp.LocalDateTime

class AthleteSessionFragment : ShadowFragment() {
    override val layoutResource = R.layout.session_athlete_fragment

    /**
     * Keys are AthleteSession.hashCode() values, written both by the action handler and by
     * AthleteExpandEvent's hash, so two sessions with equal hash codes share one expanded state.
     */
    val expandedAthletes = HashSet<Int>()
    /**
     * Holds hashCode() keys like expandedAthletes, but only the action handler reads or writes it.
     */
    val splitModeAthletes = HashSet<Int>()
    /**
     * Passed to TCTimer.connect only on the first fetchData(true) after onSetup, which resets it
     * to true; later connects from that call path pass false.
     */
    var primaryAttempt = true

    /**
     * Built on first access, which happens in onSetup once context is available; the selected
     * entry's sortMethod orders each session's runs in flattenSortDisplay and the CSV export.
     */
    val sortAdapter by lazy {
        ArrayAdapter<Constants.SortElement>(context, R.layout.filter_spinner_text, Constants.sortElements).apply {
            setDropDownViewResource(android.R.layout.simple_list_item_1)
        }
    }

    /**
     * Shared with every AthleteViewHolder bound by athleteAdapter, so rows read the expanded and
     * split state and mostRecentRun held by this fragment.
     */
    val athleteActionHandler: AthleteViewHolder.ParentActionHandler = object: AthleteViewHolder.ParentActionHandler {
        override var mostRecentRun: AthleteRun? = null
        override fun isExpanded(athleteSession: AthleteSession): Boolean = expandedAthletes.contains(athleteSession.hashCode())
        override fun isSplitMode(athleteSession: AthleteSession): Boolean = splitModeAthletes.contains(athleteSession.hashCode())

        // Adding or removing on the flag makes repeated calls with the same value harmless,
        // because the set ignores duplicates and missing keys.
        override fun setSplitMode(athleteSession: AthleteSession, split: Boolean) {
            if (!split) splitModeAthletes.remove(athleteSession.hashCode()) else splitModeAthletes.add(athleteSession.hashCode())
        }

        override fun setExpandedState(athleteSession: AthleteSession, expanded: Boolean) {
            if (!expanded) expandedAthletes.remove(athleteSession.hashCode()) else expandedAthletes.add(athleteSession.hashCode())
        }
    }
    /**
     * The list mixes Session headers with AthleteSession rows, and the view type is picked per
     * position; any other element type falls back to the empty view type.
     */
    val athleteAdapter by lazy {
        MultiViewRecycler<AthleteElement>(hashMapOf(
                AthleteViewHolder.binder(athleteActionHandler),
                SessionHeaderViewHolder.binder()
        ), { pos, data ->
            when (data[pos]) {
                is AthleteSession -> R.layout.session_athlete_element
                is Session -> R.layout.session_header_element
                else -> MultiViewRecycler.VIEWTYPE_EMPTY
            }
        })
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        view.athlete_recycler.layoutManager = LinearLayoutManager(context)
        view.athlete_recycler.adapter = athleteAdapter
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider))
        view.athlete_recycler.addItemDecoration(decoration)
        // A change duration of zero makes rebound rows redraw at once instead of cross-fading on
        // every refresh.
        view.athlete_recycler.itemAnimator = view.athlete_recycler.itemAnimator.apply { changeDuration = 0 }

        view.filter_spinner.adapter = sortAdapter

        // Set up the 'no-data' state.
        athleteAdapter.setupState(RecyclerStateHandler(emptyState = RecyclerState(R.layout.recycler_text_state, {
            object: BindableViewHolder(it) {
                val tv_text1 by bind<TextView>(R.id.tv_text1)
                override fun onBind() {
                    tv_text1.text = "No data synced from timer.  Connect to a different timer or pull to refresh."
                }
            }
        })))

        // Shows the empty-state text from the handler above until the first query result sets
        // data.
        athleteAdapter.setState("empty")

        // Every event first hides the add button, so only the connected-like states (SYNC_STARTED,
        // RECEIVING, CONNECTED) end with it visible.
        TCTimer.connectionEvent.watch {
            view.add_athlete_action.hide()
            when (it.state) {
                TCTimer.TCState.CONNECTING -> view.connection_text.text = "Connecting..."
                TCTimer.TCState.SETUP -> view.connection_text.text = "Requesting Data..."
                TCTimer.TCState.SYNC_STARTED, TCTimer.TCState.RECEIVING, TCTimer.TCState.CONNECTED -> {
                    view.add_athlete_action.show()
                    view.connection_text.text = "Connected"
                }
                TCTimer.TCState.DISCONNECTING -> view.connection_text.text = "Not Connected"
                TCTimer.TCState.DISCONNECTED -> view.connection_text.text = "Not Connected"
                TCTimer.TCState.PAUSED -> {
                    view.connection_text.text = "Timer Not Found"
                    snack("Unable to communicate with timer.")
                }
                TCTimer.TCState.ERROR -> {
                    view.connection_text.text = "Not Connected"
                    // Retry connection on error
                    if (AppPrefs.currentTimer.isNotBlank()) {
                        TCTimer.connect(context, AppPrefs.currentTimer)
                    }
                }
                TCTimer.TCState.IDLE -> {}
            }
        }

        view.add_athlete_action.hide()
        // The dialog allows at most three digits, and the range check narrows that to 0–499; for
        // example 512 is rejected and cleared, while 42 becomes TCTimer.newAthlete(42).
        view.add_athlete_action.onClick {
            NumberInputDialog.Builder(context)
                    .setCapacity(3)
                    .setPrompt("Enter the Athletes Number")
                    .setCallback { dialog, input ->
                        if (input < 0 || input >= 500){
                            MaterialDialog.Builder(context)
                                    .content("Athlete number must be between 0 and 499.")
                                    .positiveText("OK")
                                    .build()
                                    .show()
                            dialog.clear()
                            // A false result reports the input as rejected after the message is
                            // shown and the field is cleared.
                            return@setCallback false
                        }
                        // 499 is the largest accepted value, so the conversion to Short cannot
                        // overflow.
                        TCTimer.newAthlete(input.toString().toShort())
                        true
                    }
                    .build()
                    .show()
        }

        // Inflate the top toolbar and set the click listeners.
        view.toolbar.inflateMenu(R.menu.menu_brower)
        // Each handled item opens its fragment through addFragment and returns true; other ids
        // return false.
        view.toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener when (it.itemId) {
                R.id.action_scan -> {
                    addFragment(ScannerFragment())
                    true
                }
                R.id.action_start_list -> {
                    addFragment(StartListFragment())
                    true
                }
                R.id.action_help -> {
                    addFragment(HelpFragment())
                    true
                }
                else -> false
            }
        }
        view.filter_spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
            }

            // Re-sorts the cached query result without querying again, and does nothing before the
            // first result arrives.
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                unsortedData?.let { flattenSortDisplay(it) }
            }
        }

        athleteAdapter.observeEvents().doOnError {  }.watchOnMain {
            when(it){
                is AthleteViewHolder.AthleteNumberClickEvent -> {
                    // Renumbering takes two steps, a confirmation and then the number input with
                    // the same 0–499 rule as adding an athlete.
                    val dialog = MaterialDialog.Builder(context)
                            .content("Changing an athlete number will only work on this device and can not be un-done.  Do you want to continue?")
                            .positiveText("Yes")
                            .negativeText("No")
                            .onPositive({ d, _ ->
                                d.dismiss()

                                NumberInputDialog.Builder(context)
                                        .setCapacity(3)
                                        .setPrompt("Enter the Athletes Number")
                                        .setCallback { dialog, input ->
                                            if (input < 0 || input >= 500){
                                                MaterialDialog.Builder(context)
                                                        .content("Athlete number must be between 0 and 499.")
                                                        .positiveText("OK")
                                                        .build()
                                                        .show()
                                                dialog.clear()
                                                return@setCallback false
                                            }
                                            // The outer `it` is the click event, so this writes
                                            // override_number on that row's athlete; because the
                                            // write goes through this fragment's Realm, the live
                                            // query emits again and the list rebuilds after the
                                            // debounce.
                                            realm.executeTransaction { _ ->
                                                it.data.athlete.override_number = input.toLong()
                                            }
                                            return@setCallback true
                                        }.build()
                                        .show()

                            })
                            .build()
                    dialog.show()
                }

                is SessionHeaderViewHolder.SessionClickEvent -> {
                    // Only one sheet is tracked, so an open one is dismissed before a new one
                    // replaces it in sessionContainer.
                    if (sessionContainer?.isShowing == true) {
                        sessionContainer?.dismiss()
                    }

                    sessionContainer = SessionEditDialog.create(context, realm, it.data, object: SessionEditDialog.SessionEditListener {
                        override fun sessionSaved(session: Session) {
                            sessionContainer?.hide()
                            // Refetching disposes the current subscription and starts a new query,
                            // so the list shows the saved session.
                            fetchAthleteData()
                        }

                        override fun cancelEdit() {
                            sessionContainer?.hide()
                        }

                        override fun dateListener(offset: LocalDateTime, callback: (LocalDateTime) -> Unit) {
                            com.philliphsu.bottomsheetpickers.date.DatePickerDialog.Builder(object : com.philliphsu.bottomsheetpickers.date.DatePickerDialog.OnDateSetListener{
                                override fun onDateSet(dialog: com.philliphsu.bottomsheetpickers.date.DatePickerDialog?, year: Int, monthOfYear: Int,
                                                       dayOfMonth: Int) {
                                    // The picker's month is zero-based, which is why the month is
                                    // passed in as monthValue - 1 and read back with + 1; for
                                    // example January comes back as 0 and becomes month 1. The
                                    // time of day is kept from offset.
                                    val time = LocalDateTime.of(year, monthOfYear + 1, dayOfMonth, offset.hour, offset.minute, offset.second)
                                    callback.invoke(time)
                                }
                            } , offset.year, offset.monthValue - 1, offset.dayOfMonth).build().show(childFragmentManager, "DATE_PICKER")
                        }

                        override fun timeListener(offset: LocalDateTime, callback: (LocalDateTime) -> Unit) {
                            NumberPadTimePickerDialog.Builder(object : com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog.OnTimeSetListener{
                                override fun onTimeSet(dialog: ViewGroup?, hourOfDay: Int, minute: Int) {
                                    // Keeps the date from offset and sets seconds to zero, so
                                    // picking 9:05 on an offset of 12:30:45 gives 09:05:00 on the
                                    // same day.
                                    val time = LocalDateTime.of(offset.year, offset.monthValue, offset.dayOfMonth, hourOfDay, minute, 0)
                                    callback.invoke(time)
                                }
                            }, false)
                                    .build()
                                    .show(childFragmentManager, "TIME_PICKER")
                        }

                        override fun sessionExport(session: Session) {
                            // Handle export.
                            if (hasPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // The export uses the sort currently shown in the spinner, so the
                                // CSV rows follow the on-screen order method.
                                val sort = view.filter_spinner.selectedItem as Constants.SortElement
                                // The CSV is written on the io scheduler and the resulting Uri is
                                // handled on the main thread, where it is sent as a text/csv
                                // attachment through an app chooser.
                                CSVHandler.writeSessionCSV(realm, session, sort)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object :Consumer<Uri>{
                                            override fun accept(file: Uri) {
                                                d("FILE_URI ::: $file")
                                                val sendIntent = Intent(Intent.ACTION_SEND)
                                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Brower Session")
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, file)
                                                sendIntent.type = "text/csv"
                                                startActivity(Intent.createChooser(sendIntent, "Select An App"))
                                            }
                                        }, object :Consumer<Throwable>{
                                            override fun accept(error: Throwable) {
                                                MaterialDialog.Builder(context)
                                                        .content("Unable to export file: ${error.message}")
                                                        .positiveText("OK")
                                                        .build()
                                                        .show()
                                            }
                                        })
                            } else {
                                // Without permission nothing is written; the request is made after
                                // OK, and its empty callback means the user must tap export again.
                                MaterialDialog.Builder(context).content("You haven't granted permission to save files to the system.  Once you grant permission you will need to click on export again.")
                                        .positiveText("OK")
                                        .onPositive(object: MaterialDialog.SingleButtonCallback{
                                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                (activity as RootActivity).requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, RootActivity.FILE_REASONING, RootActivity.FILE_REQUEST_ID) {}
                                            }
                                        })
                                        .negativeText("Cancel")
                                        .build()
                                        .show()
                            }
                        }
                    })

                    // Hack to fix peek height.
                    val bottomSheet = sessionContainer!!.findViewById(R.id.design_bottom_sheet) as View
                    // Setting the peek height to the fragment root's height makes the sheet open
                    // at full height instead of a partial peek.
                    BottomSheetBehavior.from<View>(bottomSheet).peekHeight = root.height
                    sessionContainer?.show()
                }

                is AthleteViewHolder.AthleteExpandEvent -> {
                    // Writes to the same set the action handler reads, so the state survives
                    // rebinding when the list is rebuilt.
                    if (it.isExpanded){
                        expandedAthletes.add(it.hash)
                    } else {
                        expandedAthletes.remove(it.hash)
                    }
                }
            }
        }

        // Resets the flag so the first connect after this setup is made as a primary attempt.
        primaryAttempt = true
    }

    override fun onResume() {
        super.onResume()
        // Every resume queries again and, if a timer id is stored, reconnects.
        fetchData(true)
    }

    /**
     * Keeps only sessions up to AppPrefs.currentSession, or all of them when it is 0 or less; for
     * example with current 3 and sessions 1–5, only 1, 2 and 3 are kept. The results arrive newest
     * first by start_time, so reversing lists the oldest session at the top.
     */
    fun flattenSortDisplay(results: RealmResults<Session>) {
        val out = ArrayList<AthleteElement>()

        // Grab the list of sessions until the current session number.
        val currentSessionNumber = AppPrefs.currentSession
        val data = ArrayList<Session>()
        results.forEach {
            if (currentSessionNumber <= 0 || it.session_number <= currentSessionNumber) {
                data.add(it)
            }
        }

        // Run the flatten method for the current data.
        data.reversed()
                .forEach {session: Session ->
                    session.runs.forEach {
                        // mostRecentRun is only ever replaced by a run with a later modified_on.
                        // It keeps the latest run across every call while the view lives.
                        if (athleteActionHandler.mostRecentRun == null) {
                            athleteActionHandler.mostRecentRun = it
                        } else if (it.modified_on > athleteActionHandler.mostRecentRun!!.modified_on) {
                            athleteActionHandler.mostRecentRun = it
                        }
                    }

                    out.add(session)
                    // Reads the spinner at each call, so a spinner change and a query emission
                    // both use the current sort.
                    out.addAll(((view.filter_spinner.selectedItem) as Constants.SortElement).sortMethod.invoke(session, session.runs))
                }

        // Setting the data refreshes the list.
        athleteAdapter.data = out
    }

    /**
     * Loads data every time, but starts a timer connection only when asked to and a timer id is
     * stored.
     */
    fun fetchData(connect: Boolean) {
        fetchAthleteData()
        if (connect && AppPrefs.currentTimer.isNotBlank()){
            TCTimer.connect(context, AppPrefs.currentTimer, primaryAttempt)
            primaryAttempt = false
        }
    }

    /**
     * Holds the single live-query subscription, replaced on each fetchAthleteData call and
     * disposed in onDestroyView.
     */
    var athleteDisposable: Disposable? = null
    /**
     * Caches the last query result so a spinner change can re-sort without a new query; it is
     * cleared in onDestroyView.
     */
    private var unsortedData: RealmResults<Session>? = null
    internal fun fetchAthleteData() {
        // Disposing the old subscription first keeps only one live query feeding the list.
        if (athleteDisposable?.isDisposed == false){
            athleteDisposable?.dispose()
            athleteDisposable = null
        }

        // The query keeps sessions that are not marked deleted, newest start_time first, and emits
        // again whenever Realm reports a change.
        athleteDisposable = RxJavaInterop.toV2Observable(realm.where(Session::class.java)
                .equalTo("deleted", false)
                .findAllSorted("start_time", Sort.DESCENDING)
                .asObservable())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    unsortedData = it
                    flattenSortDisplay(it)
                }
    }

    /**
     * Stays non-null after hide or dismiss, so the next header click checks isShowing before
     * replacing it.
     */
    var sessionContainer: BottomSheetContainer? = null

    override fun onDestroyView() {
        // Resetting runs the pre-reset listener, which closes the Realm. The next use of realm
        // opens a fresh default instance, so results and runs read from the closed one are dropped.
        realmManager.reset()
        unsortedData = null
        // Clears the run read from the closed Realm, so the next view starts comparing modified_on
        // values afresh.
        athleteActionHandler.mostRecentRun = null
        // Disposing here stops emissions from reaching flattenSortDisplay after the view is gone.
        if (athleteDisposable?.isDisposed == false){
            athleteDisposable?.dispose()
            athleteDisposable = null
        }
        super.onDestroyView()
    }

    /**
     * Created on first use together with realm, and its pre-reset listener closes the current
     * instance before the reset.
     */
    private val realmManager by lazy {
        ResettableLazyManager().addPreResetListener {
            realm.close()
            false
        }
    }
    /**
     * Opens the default Realm on first use after each reset, so each view lifetime works on its
     * own instance.
     */
    internal val realm: Realm by ResettableLazy<Realm>(realmManager) {
        Realm.getDefaultInstance()
    }
}
