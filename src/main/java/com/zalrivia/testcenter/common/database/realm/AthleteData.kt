/*
 * Holds one athlete's profile as a Realm-stored object keyed by uuid, where -1 marks an unset
 * number, and derives age from the birth year.
 */
package com.zalrivia.testcenter.common.database.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import org.threeten.bp.LocalDate

@RealmClass
open class AthleteData(
    uuid:String="" ,
    bib_number:Long=-1,
    name:String="Unknown",
    birth_year:Int=-1,
    weight:Float=-1.0f,
    height:Float=-1.0f,
    gender: String="M",
    notes: String = "",
    metric:Boolean =false

): RealmObject() {
    /**
     * Realm allows only one stored object per uuid value.
     */
    @PrimaryKey
    var uuid: String = uuid
    var bib_number: Long= bib_number
    var name:String = name
    var birth_year:Int = birth_year
    var weight:Float = weight
    var height:Float = height
    var gender:String = gender
    var notes:String = notes
    var metric:Boolean = metric

    fun age():Int{
        // The -1 default and any zero or negative year give -1, never a calendar-based age.
        if(birth_year <=0)
            return -1

        // Ignores month and day, so this is the age reached this calendar year.
        return LocalDate.now().year-birth_year
    }

}
