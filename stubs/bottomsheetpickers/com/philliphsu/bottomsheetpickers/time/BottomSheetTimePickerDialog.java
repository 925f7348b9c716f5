/* Stand-in for the bottomsheetpickers library's time picker base (see NumberPadTimePickerDialog). */
package com.philliphsu.bottomsheetpickers.time;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

public abstract class BottomSheetTimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute);
    }
}
