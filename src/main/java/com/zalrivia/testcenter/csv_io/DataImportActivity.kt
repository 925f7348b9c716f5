package com.zalrivia.testcenter.csv_io

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.Realm
import io.reactivex.functions.BiConsumer
import ninja.shadowfox.shadow.utils.e

/**
 * Activity to guide the user through importing data from a CSV file
 **/
class DataImportActivity : AppCompatActivity() {

    /**
     * Built lazily on first access; not cancelable, so the user can't dismiss it while the import
     * is still running.
     */
    val progressDialog: MaterialDialog by lazy {
        MaterialDialog.Builder(this)
                .progress(true, 100)
                .content("Importing data...")
                .cancelable(false)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parse intent for the csv file
        when (intent) {
            null -> {
                // Shouldn't be possible
                e("intent null")
                showError("Failed to import data")
            }
            else -> {
                // Display progress dialog
                progressDialog.show()

                // Get the data uri
                val data = intent.data

                // Start file import
                CSVHandler.readCSV(data)
                        .subscribe(BiConsumer<CSVResult, Throwable> { result, _ ->
                            if (result?.wasSuccessful() == true) importResult(result) else this.showError("Unable to import CSV")
                        })
            }
        }
    }

    /**
     * Stores the parsed file and says what was imported; the dialog's button closes the Realm and
     * finishes. A session already imported is stored once.
     */
    private fun importResult(result: CSVResult) {
        val realm = Realm.getDefaultInstance()
        val message = try {
            if (result.isStartList()) {
                result.startList!!.saveToRealm(realm)
                "Imported start list ${result.startList.startListName} with ${result.startList.startListAthletes.size} athletes."
            } else if (result.session!!.saveToRealm(realm)) {
                "Imported session ${result.session.sessionNumber} with ${result.session.sessionRuns.size} runs."
            } else {
                "Session ${result.session.sessionNumber} was already imported."
            }
        } catch (ex: Exception) {
            e("import failed", t = ex)
            realm.close()
            return showError("Unable to import CSV")
        }
        progressDialog.dismiss()
        MaterialDialog.Builder(this)
                .content(message)
                .positiveText("OK")
                .onAny(RealmCloseAndFinishOne(this, realm))
                .build()
                .show()
    }

    /**
     * Shows the specified error and attempts to finish the activity
     * @param error The error to show
     */
    private fun showError(error: String) {
        // In the null-intent path the progress dialog was never shown, so this first access only
        // builds it.
        progressDialog.dismiss()
        // Any button finishes the activity, so the screen never stays open after an error.
        MaterialDialog.Builder(this)
                .content(error)
                .positiveText("OK")
                .onAny { _, _ -> finish() }
                .build()
                .show()
    }
}
