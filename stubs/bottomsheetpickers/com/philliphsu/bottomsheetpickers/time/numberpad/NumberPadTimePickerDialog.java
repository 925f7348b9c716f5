/*
 * Stand-in for the bottomsheetpickers library's number-pad time picker (not served): a dialog
 * fragment over Android's own TimePickerDialog that hands the picked time to the listener.
 */
package com.philliphsu.bottomsheetpickers.time.numberpad;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;

import java.util.Calendar;

public class NumberPadTimePickerDialog extends BottomSheetTimePickerDialog {

    private OnTimeSetListener listener;
    private boolean is24HourMode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        return new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> listener.onTimeSet(view, hourOfDay, minute),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), is24HourMode);
    }

    public static class Builder {
        private final NumberPadTimePickerDialog dialog = new NumberPadTimePickerDialog();

        public Builder(OnTimeSetListener listener, boolean is24HourMode) {
            dialog.listener = listener;
            dialog.is24HourMode = is24HourMode;
        }

        public NumberPadTimePickerDialog build() {
            return dialog;
        }
    }
}
