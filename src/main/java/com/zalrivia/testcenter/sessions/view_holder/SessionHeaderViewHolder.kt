/*
 * Binds one Session to a header row and reports taps on the row as a SessionClickEvent through the
 * listener passed to onBind.
 */
package com.zalrivia.testcenter.sessions.view_holder

import android.view.View
import android.widget.TextView

import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.Session

import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class SessionHeaderViewHolder(view: View) : InteractiveValueViewHolder<Session>(view) {
    companion object {
        /**
         * Pairs the row layout with this constructor so an adapter can inflate the layout and wrap
         * each view in a holder.
         */
        fun binder() = R.layout.session_header_element to ::SessionHeaderViewHolder

    }
    class SessionClickEvent(
            val data:Session
    )
    val session_number:TextView by bind(R.id.session_number)
    val session_start:TextView by bind(R.id.session_start)
    val session_title:TextView by bind(R.id.session_title)
    val session_test:TextView by bind(R.id.session_test)

    override fun onBind(data: Session,eventListener:(Any) -> Unit) {

        /**
         * The click handler is set again on every bind, so a recycled row reports the session it
         * currently shows.
         */
        itemView.onClick {
            eventListener(SessionClickEvent(data))
        }
        /**
         * displayTimestamp() is read as epoch milliseconds and shifted into the device's current
         * zone, so the same session shows a different clock time on devices set to different
         * zones.
         */
        val startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(data.displayTimestamp()), ZoneId.systemDefault())
        session_number.text = "Session "+data.session_number
        /**
         * Standalone short month, two-digit day, then 12-hour time with an AM/PM marker; the
         * doubled spaces are copied into the text as they stand.
         */
        session_start.text = startTime.format(DateTimeFormatter.ofPattern("LLL  dd,  h:mm a"))
        session_title.text = data.name
        session_test.text = data.test
    }

}
