/*
 * Binds one athlete's run in a session to a list row, showing bib number, rank, name, start time
 * of day, total time and test name. Whether a row is expanded and whether it shows split or
 * segment times is held by ParentActionHandler, not the holder, so every bind reads that state
 * back and each tap writes the inverted value there before updating the views. The expanded
 * section lists times in a four-column grid driven by a lazily created adapter owned by this
 * holder. Bib taps go out through the bind's eventListener.
 */
package com.zalrivia.testcenter.sessions.view_holder

import android.animation.AnimatorInflater
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.database.realm.AthleteRun

import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.recycler.SimpleRecycleAdapter
import ninja.shadowfox.shadow.recycler.ValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow.view.setVisible

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class AthleteViewHolder(view: View, val actionHandler: ParentActionHandler) : InteractiveValueViewHolder<AthleteSession>(view) {
    companion object {
        /**
         * Pairs the row layout with a factory that captures the handler, the same
         * layout-to-constructor shape that splitAdapter passes to SimpleRecycleAdapter.
         */
        fun binder(actionHandler: ParentActionHandler): Pair<Int, (View) -> AthleteViewHolder> {
            return R.layout.session_athlete_element to { view: View -> AthleteViewHolder(view, actionHandler) }
        }
    }

    class AthleteNumberClickEvent(val data: AthleteSession)
    class AthleteExpandEvent(val isExpanded: Boolean, val hash: Int)
    interface ParentActionHandler {
        fun isExpanded(athleteSession: AthleteSession): Boolean
        fun setExpandedState(athleteSession: AthleteSession, expanded: Boolean)
        fun isSplitMode(athleteSession: AthleteSession): Boolean
        fun setSplitMode(athleteSession: AthleteSession, split: Boolean)
        /**
         * onBind compares this against the bound athlete to decide whether the row pulses.
         */
        var mostRecentRun: AthleteRun?
    }

    val tv_bib_number: TextView by bind(R.id.tv_bib_number)
    val seg_container: View by bind(R.id.seg_container)
    val seg_shade: View by bind(R.id.seg_shade)
    val tv_test_name: TextView by bind(R.id.tv_test_name)
    val tv_run_index: TextView by bind(R.id.tv_run_index)

    val tv_athlete_name : TextView by bind(R.id.tv_athlete_name)
    val tv_run_time: TextView by bind(R.id.tv_run_time)
    val seg_title: TextView by bind(R.id.seg_title)

    val red_background: View by bind(R.id.red_background)
    val tod: TextView by bind(R.id.tod)

    val timesContainer: LinearLayout by bind(R.id.athlete_times_container)

    val split_recycler: RecyclerView by bind(R.id.split_recycler)

    override fun onBind(data: AthleteSession, eventListener : (Any)->Unit) {
        // Pulse the most recent run once, the first time the user sees it
        if (data.athlete == actionHandler.mostRecentRun && !data.hasUserSeen) {
            pulse()
            data.hasUserSeen = true
        }

        // The new state is applied to the views directly, so no rebind of the row is needed after
        // a tap.
        itemView.onClick {
            val expandState = actionHandler.isExpanded(data)
            actionHandler.setExpandedState(data, !expandState)
            setExpand(!expandState)
        }

        // Shown as the rank against the session's run count, for example "(2 of 5)" when
        // racerPosition returns 2 and there are five runs.
        val top = data.session.racerPosition(data.athlete.memory_loc)

        tv_bib_number.text = "${data.athlete.displayNumber()}"
        tv_bib_number.onClick { eventListener(AthleteNumberClickEvent(data)) }
        tv_run_index.text = "($top of ${data.session.runs.size})"

        // A new GridLayoutManager is set on every bind, while the adapter is the single lazy
        // instance reused across this holder's binds.
        split_recycler.layoutManager = GridLayoutManager(itemView.context, 4)
        split_recycler.adapter = splitAdapter
        tv_athlete_name.text = data.session.athleteName(data.athlete)

        // The start time is epoch milliseconds, converted to the device's zone and shown as
        // 12-hour clock time such as "3:07 PM".
        val instant = Instant.ofEpochMilli(data.session.athleteStartTime(data.athlete))
        val localTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())

        tod.text = localTime.format(DateTimeFormatter.ofPattern("h:mm a"))

        // Milliseconds are turned into seconds before formatting. For example, 12345 becomes
        // 12.345.
        tv_run_time.text = Constants.DECIMAL_FORMATTER.format(data.athlete.totalTime() / 1000.0)
        // An empty test name shows as "Unknown", followed by this athlete's run index.
        tv_test_name.text = "${if (data.session.test.isEmpty()) "Unknown" else data.session.test} ${data.session.runIndex(data.athlete)}"

        seg_shade.onClick {
            val state = actionHandler.isSplitMode(data)
            actionHandler.setSplitMode(data, !state)
            setSplit(data.athlete, !state)
        }

        // Stored state is reapplied last because a recycled holder may still show the previous
        // item's split mode and expansion.
        setSplit(data.athlete, actionHandler.isSplitMode(data))
        setExpand(actionHandler.isExpanded(data))

    }

    /**
     * The adapter gets a fresh mutable list of either split or segment times and a full
     * data-changed notice, and the title label changes to match.
     */
    fun setSplit(athlete: AthleteRun, split: Boolean) {
        if (split) {
            seg_title.text = "Split Times:"
            splitAdapter.data = athlete.splitTimes().toMutableList()
            splitAdapter.notifyDataSetChanged()
        } else {
            seg_title.text = "Seg Times:"
            splitAdapter.data = athlete.segments().toMutableList()
            splitAdapter.notifyDataSetChanged()
        }
    }

    fun setExpand(doExpand: Boolean) {
        seg_container.setVisible(doExpand)
    }

    /**
     * ArgbEvaluator makes the animator blend the animated integer values as colours instead of
     * counting through them as plain numbers.
     */
    private fun pulse() {
        val objAnim = AnimatorInflater.loadAnimator(itemView.context, R.animator.background_pulse) as ObjectAnimator
        objAnim.target = timesContainer
        objAnim.setEvaluator(ArgbEvaluator())
        objAnim.start()
    }

    val splitAdapter: SimpleRecycleAdapter<Long> by lazy {
        SimpleRecycleAdapter<Long>(R.layout.split_time_element to ::SplitTimeElement)
    }

    /**
     * Each cell labels itself from its adapter position, so the first time reads "1: ", and
     * shrinks its text as the formatted seconds string grows: over six characters gives 12, six
     * gives 14, five or fewer gives 18.
     */
    class SplitTimeElement(view: View) : ValueViewHolder<Long>(view) {
        val seg_time: TextView by bind(R.id.seg_time)
        val seg_index: TextView by bind(R.id.seg_index)

        override fun onBind(data: Long) {
            val pos = adapterPosition
            seg_index.text = "${pos+1}: "
            val time = Constants.DECIMAL_FORMATTER.format(data / 1000.0)
            if(time.length > 6) {
                seg_time.textSize = 12f
            } else if (time.length > 5){
                seg_time.textSize = 14f
            } else {
                seg_time.textSize = 18f
            }
            seg_time.text = time
        }
    }
}
