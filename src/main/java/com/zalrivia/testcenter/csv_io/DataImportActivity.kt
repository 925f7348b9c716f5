package com.zalrivia.testcenter.csv_io

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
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
                        .subscribe(BiConsumer<CSVResult, Throwable> { _, _ ->
                            this.showError("Unable to import CSV")
                        })
            }
        }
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
