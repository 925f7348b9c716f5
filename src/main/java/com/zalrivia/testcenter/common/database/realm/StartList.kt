package com.zalrivia.testcenter.common.database.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Start list keyed by uuid, holding athletes matched to runs by bib number.
 */
@RealmClass
open class StartList(
    @PrimaryKey
    var uuid:String = "",
    var name:String = "",
    var athletes: RealmList<AthleteData> = RealmList(),
    var created_at:String = "",
    var modified_at:String = ""
    ) :RealmObject(){
    override fun toString(): String {
        // Shows just the list's name wherever the list is rendered as text.
        return this.name
    }

    /**
     * Returns the first athlete with this bib, or null if none.
     */
    fun athleteData(bib_number:Long):AthleteData?{
        return athletes.firstOrNull { it.bib_number == bib_number }
    }

    fun createdAtLDT(): LocalDateTime {
        // Parsing throws DateTimeParseException when the text is not an ISO local date-time,
        // including the empty default.
        return LocalDateTime.parse(this.created_at,DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    fun modifiedAtLDT(): LocalDateTime {
        return LocalDateTime.parse(this.modified_at,DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }
}
