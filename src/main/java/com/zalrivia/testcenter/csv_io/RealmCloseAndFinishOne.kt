/*
 * Dialog callback that the import result dialog registers through onAny, so any button closes the
 * held Realm and then finishes the activity.
 */
package com.zalrivia.testcenter.csv_io

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.realm.Realm

class RealmCloseAndFinishOne(val activity: DataImportActivity, val realm: Realm) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        realm.close()
        activity.finish()
    }

}
