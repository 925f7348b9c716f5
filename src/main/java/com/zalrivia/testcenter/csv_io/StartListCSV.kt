/*
 * Reads a start list CSV into a name, a date and athlete rows, then writes a new StartList and its
 * athletes to Realm. parse splits the lines at the first row starting with KEY_NUMBER. It takes
 * Date and Start List Name from the two-field rows above that row and passes each later row to
 * StartListAthleteCSV.parse. saveToRealm creates the list and attaches each parsed athlete.
 */
package com.zalrivia.testcenter.csv_io

import com.zalrivia.testcenter.common.database.realm.StartList
import io.realm.Realm
import ninja.shadowfox.shadow.utils.d
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.UUID

class StartListCSV {

    companion object {
        /**
         * Returns null when the column row is absent or when the name or date is blank. Rows
         * rejected by StartListAthleteCSV.parse are skipped.
         */
        fun parse(sep: String, lines: List<String>): StartListCSV? {
            val s = StartListCSV()

            // Header key/value lines come before the "Athlete#" column row; athlete rows follow it
            val indexKey = lines.indexOfFirst { it.startsWith(KEY_NUMBER) }
            if (indexKey < 0) return null

            d("Index Key: $indexKey")

            lines.subList(0, indexKey).forEach {
                val sub = it.split(sep)
                if (sub.size == 2) {
                    when (sub[0]) {
                        KEY_DATE -> s.startListDate = sub[1]
                        KEY_START_LIST_NAME -> s.startListName = sub[1]
                    }
                }
            }

            if (!s.isValid()) return null

            for (lineIndex in (indexKey + 1)..(lines.size - 1)) {
                val athlete = StartListAthleteCSV.parse(sep, lines[lineIndex])
                if (athlete != null) s.startListAthletes.add(athlete)
            }

            return s
        }
    }

    var startListName: String = ""
    var startListDate: String = ""

    var startListAthletes = mutableListOf<StartListAthleteCSV>()

    fun isValid(): Boolean {
        return startListName.isNotBlank() && startListDate.isNotBlank()
    }

    /**
     * Nothing checks for an existing list, so each call adds another StartList under a fresh UUID.
     * The list and each athlete are committed in separate transactions, so a failure partway
     * leaves a list with only some of its athletes.
     */
    fun saveToRealm(realm: Realm) {
        var startList: StartList? = null
        realm.executeTransaction { r ->
            startList = r.createObject(StartList::class.java, UUID.randomUUID().toString()).apply {
                name = startListName
                modified_at = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                created_at = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
            }
        }

        startListAthletes.forEach {
            it.saveToRealm(realm, startList!!)
        }
    }
}
