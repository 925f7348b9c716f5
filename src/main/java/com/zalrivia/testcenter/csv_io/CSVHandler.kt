/*
 * Reads CSV files from a content Uri and writes session results and start lists as CSV files in
 * the app's external documents folder, each operation wrapped in an RxJava Single. init must be
 * called with a Context first, because every method uses that stored context for the content
 * resolver or the files directory. Written files begin with a "sep=" line and a type line (SESSION
 * or START_LIST), and readCSV uses these to choose the separator and to pass the lines to
 * SessionCSV or StartListCSV. The overloads that take a Realm copy the managed object when they
 * are called, before the Single is built.
 */
package com.zalrivia.testcenter.csv_io

import android.content.Context
import android.net.Uri
import android.os.Environment

import com.zalrivia.testcenter.common.Constants
import com.zalrivia.testcenter.common.database.realm.Session
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.utils.inchToCm
import com.zalrivia.testcenter.common.utils.lbsToKg

import io.reactivex.Single
import io.realm.Realm

import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

object CSVHandler {

    /**
     * Assigned by init; because it is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    /**
     * Emits a CSVResult holding either the parsed session or the parsed start list. The whole
     * stream is read into memory first. Anything thrown inside Single.create reaches the
     * subscriber as an error, for example a file with fewer than two lines.
     */
    fun readCSV(file_uri: Uri): Single<CSVResult> {
        return Single.create { emitter ->
            val inputStream = context.contentResolver.openInputStream(file_uri)
            val lines = InputStreamReader(inputStream, Charsets.UTF_8).buffered().readLines()
            // The second line determines the file type
            val sep = lines[0].split("=").getOrNull(1) ?: SEPARATOR
            // The type line must equal "SESSION" exactly; any other value is treated as a start
            // list.
            if (lines[1] == "SESSION") {
                val session = SessionCSV.parse(sep, lines)
                emitter.onSuccess(CSVResult(null, session))
            } else {
                val startList = StartListCSV.parse(sep, lines)
                emitter.onSuccess(CSVResult(startList, null))
            }
        }
    }

    /**
     * copyFromRealm detaches the managed Session on the caller's thread, at call time, so the
     * Single works on a plain object.
     */
    fun writeSessionCSV(realm: Realm, realm_session: Session,
                        sortType: Constants.SortElement = Constants.sortElements[0]): Single<Uri> {
        val session = realm.copyFromRealm(realm_session)
        return writeSessionCSV(session, sortType)
    }

    /**
     * Writes "<session_number>_results.csv", replacing any existing file of that name, and emits
     * its file Uri. sortType defaults to the first entry of Constants.sortElements. Failures are
     * emitted as errors.
     */
    fun writeSessionCSV(session: Session,
                        sortType: Constants.SortElement = Constants.sortElements[0]): Single<Uri> {
        return Single.create { emitter ->
            try {
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                        "${session.session_number}_results.csv")

                FileWriter(file).use { writer ->

                    writer.write("sep=$SEPARATOR\n")
                    writer.write("SESSION\n")
                    // Each metadata line has the form key, separator, value. A session without a
                    // start list gets an empty name.
                    writer.write("$KEY_START_LIST_NAME$SEPARATOR${session.start_list?.name ?: ""}\n")
                    writer.write("$KEY_SESSION_NUMBER$SEPARATOR${session.session_number}\n")
                    // displayTimestamp is read as epoch milliseconds and converted to local
                    // date-time in the device's default zone. The time uses a 12-hour clock with a
                    // US locale, so the AM/PM marker is always English.
                    val timestamp = LocalDateTime.ofInstant(Instant.ofEpochMilli(session.displayTimestamp()), ZoneId.systemDefault())
                    writer.write("$KEY_DATE$SEPARATOR${timestamp.format(DateTimeFormatter.ofPattern("MM/dd/yy"))}\n")
                    writer.write("$KEY_TIME$SEPARATOR${timestamp.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))}\n")
                    writer.write("$KEY_EVENT$SEPARATOR${session.name}\n")
                    // The extra newline leaves a blank line between the metadata block and the
                    // results table.
                    writer.write("$KEY_NOTES$SEPARATOR${session.notes}\n\n")
                    // The header has 7 leading columns, 20 split columns and 4 trailing columns,
                    // 31 in all. Each data row below appends values in exactly this order, so both
                    // must change together.
                    val header = StringBuilder("$KEY_NUMBER$SEPARATOR${KEY_NAME}${SEPARATOR}${KEY_YOB}${SEPARATOR}${KEY_WEIGHT}${SEPARATOR}${KEY_HEIGHT}${SEPARATOR}${KEY_START_TIME}${SEPARATOR}${KEY_FINISH_TIME}")
                    // The range 0..19 is inclusive, giving labels Split 1 through Split 20 to
                    // match split_1 through split_20.
                    for (i in 0..19) {
                        header.append("$SEPARATOR${KEY_SPLIT}${i + 1}")
                    }
                    header.append("${SEPARATOR}${KEY_STATUS}${SEPARATOR}${KEY_MEM_LOC}${SEPARATOR}${KEY_RUN_INDEX}${SEPARATOR}${KEY_NOTES}\n")
                    writer.write(header.toString())

                    // This sorts athlete data to be written to the csv based on the given sort type
                    val runs = sortType.sortMethod.invoke(session, session.runs)
                    val elements = StringBuilder()
                    for (run in runs) {
                        // The athlete's start time is converted from epoch milliseconds to a local
                        // clock time in the default zone. It is written as hh:mm:ss a.
                        val st = Instant.ofEpochMilli(session.athleteStartTime(run.athlete)).atZone(ZoneId.systemDefault()).toOffsetDateTime().toLocalTime()
                        elements.append(run.athlete.athlete_num).append(SEPARATOR)
                        // data can be null. In that case the name, age and notes fields are left
                        // empty, but the separators are still written.
                        val data = run.session.athleteData(run.athlete)
                        elements.append(data?.name ?: "").append(SEPARATOR)
                        elements.append(data?.age() ?: "").append(SEPARATOR)
                        // A missing weight becomes -1 and so stays blank, as does zero. A positive
                        // weight goes through lbsToKg, so 150 is written as about 68.04.
                        elements.append(if ((data?.weight ?: -1f) > 0) data?.weight?.lbsToKg() else "").append(SEPARATOR)
                        // The same rule applies to height, converted with inchToCm, so 70 is
                        // written as 177.8.
                        elements.append(if ((data?.height ?: -1f) > 0) data?.height?.inchToCm() else "").append(SEPARATOR)
                        elements.append(st.format(DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US))).append(SEPARATOR)
                        // Times are divided by 1000 as floats, so a stored 12345 is written as
                        // 12.345.
                        elements.append(run.athlete.totalTime() / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_1 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_2 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_3 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_4 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_5 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_6 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_7 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_8 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_9 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_10 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_11 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_12 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_13 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_14 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_15 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_16 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_17 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_18 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_19 / 1000.0f).append(SEPARATOR)
                        elements.append(run.athlete.split_20 / 1000.0f).append(SEPARATOR)
                        elements.append("").append(SEPARATOR) // Placeholder for status
                        elements.append(run.athlete.memory_loc).append(SEPARATOR)
                        elements.append(run.session.runIndex(run.athlete)).append(SEPARATOR)
                        // The last column has no trailing separator; the row ends with the newline
                        // that follows.
                        elements.append(run.session.athleteData(run.athlete)?.notes ?: "")
                        elements.append("\n")
                    }
                    // All rows are built in memory and then written in a single call.
                    writer.write(elements.toString())
                    emitter.onSuccess(Uri.fromFile(file))
                }
            } catch (e: Exception) {
                // The error goes to the subscriber before the stack trace is printed.
                emitter.onError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * The StartList is copied out of Realm at call time. The file is named "<name>_StartList.csv"
     * and contains a name line, a date line, a blank line and a 6-column table.
     */
    fun writeStartList(realm: Realm, startListRealm: StartList): Single<Uri> {
        val startList = realm.copyFromRealm(startListRealm)
        return Single.create { emitter ->
            try {
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                        startList.name + "_StartList.csv")

                FileWriter(file).use { writer ->

                    writer.write("sep=$SEPARATOR\n")
                    writer.write("START_LIST\n")
                    writer.write("${KEY_START_LIST_NAME}$SEPARATOR${startList.name}\n")
                    // The date comes from createdAtLDT and uses the same MM/dd/yy pattern as
                    // session exports.
                    writer.write("${KEY_DATE}$SEPARATOR${startList.createdAtLDT().format(DateTimeFormatter.ofPattern("MM/dd/yy"))}\n\n")
                    writer.write("${KEY_NUMBER}$SEPARATOR${KEY_NAME}$SEPARATOR${KEY_YOB}$SEPARATOR${KEY_WEIGHT}$SEPARATOR${KEY_HEIGHT}$SEPARATOR${KEY_NOTES}\n")
                    // sortedBy returns a new list in ascending bib_number order and leaves the
                    // copied athletes list unchanged.
                    startList.athletes.sortedBy { it.bib_number }
                            .forEach {
                                // As in the session export, weight and height are written only
                                // when they are positive, after conversion to kilograms and
                                // centimetres.
                                writer.write("${it.bib_number}$SEPARATOR${it.name}$SEPARATOR${it.age()}$SEPARATOR${if (it.weight > 0) it.weight.lbsToKg() else ""}$SEPARATOR${if (it.height > 0) it.height.inchToCm() else ""}$SEPARATOR${it.notes}\n")
                            }
                }
                // The Uri is emitted only after use has closed the writer.
                emitter.onSuccess(Uri.fromFile(file))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
