/*
 * Parses one athlete row of a start list CSV and stores it as an AthleteData attached to a
 * StartList.
 */
package com.zalrivia.testcenter.csv_io

import com.zalrivia.testcenter.common.database.realm.AthleteData
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.utils.cmToInch
import com.zalrivia.testcenter.common.utils.kgToLbs
import io.realm.Realm
import org.threeten.bp.LocalDate
import java.util.UUID

data class StartListAthleteCSV(
    val bibNumber: Int,
    val name: String,
    val birthYear: Int,
    val weight: Float,
    val height: Float,
    val notes: String
) {
    companion object {
        /**
         * Needs exactly six fields, with an integer bib and an integer third column, or it returns
         * null. An unparsable weight or height becomes -1f rather than rejecting the row.
         */
        fun parse(sep: String, line: String): StartListAthleteCSV? {
            val elements = line.split(sep)
            if (elements.size == 6) {
                val bib = elements[0].toIntOrNull()
                val name = elements[1]
                val birthYear = elements[2].toIntOrNull()
                val weight = elements[3].toFloatOrNull()
                val height = elements[4].toFloatOrNull()
                val notes = elements[5]

                return if (bib == null || birthYear == null) null
                else StartListAthleteCSV(
                    bib,
                    name,
                    LocalDate.now().year - birthYear,
                    weight ?: -1f,
                    height ?: -1f,
                    notes
                )
            }
            return null
        }
    }

    /**
     * Each call commits its own transaction and adds a new athlete under a random UUID key. A zero
     * or negative weight or height is stored as -1.
     */
    fun saveToRealm(realm: Realm, startList: StartList) {
        realm.executeTransaction { r ->
            val athlete = r.createObject(AthleteData::class.java, UUID.randomUUID().toString())
            athlete.bib_number = bibNumber.toLong()
            athlete.name = name
            athlete.birth_year = birthYear
            // Metric CSV values are stored in imperial units; -1 marks a missing value
            athlete.weight = if (weight > 0) weight.kgToLbs() else -1f
            athlete.height = if (height > 0) height.cmToInch() else -1f
            athlete.notes = notes

            startList.athletes.add(athlete)
        }
    }
}
