/*
 * Wraps a session and an athlete run as one list element, keyed by the run's memory_loc.
 */
package com.zalrivia.testcenter.sessions.view_holder

import com.zalrivia.testcenter.common.database.realm.AthleteRun
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.sessions.data.AthleteElement

data class AthleteSession(val session: Session,
                          val athlete: AthleteRun): AthleteElement {

    override fun sameItem(newItem: Any): Boolean {
        return newItem is AthleteSession &&
                newItem.athlete.memory_loc == athlete.memory_loc
    }

    /**
     * Always false, so every matched pair counts as changed content.
     */
    override fun sameData(newItem: Any): Boolean {
        return false
    }

    /**
     * Declared in the body, so equals, hashCode and copy ignore it; a copy starts false.
     */
    var hasUserSeen = false

}
