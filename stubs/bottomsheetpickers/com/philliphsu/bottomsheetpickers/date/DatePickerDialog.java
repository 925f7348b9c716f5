/*
 * Stand-in for the bottomsheetpickers library's date picker (not served): a dialog fragment over
 * Android's own DatePickerDialog that hands the picked date to the listener.
 */
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** monthOfYear is zero-based, as in Android's pickers. */
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getContext(),
                (view, y, m, d) -> listener.onDateSet(this, y, m, d), year, month, day);
    }

    public static class Builder {
        private final DatePickerDialog dialog = new DatePickerDialog();

        public Builder(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            dialog.listener = listener;
            dialog.year = year;
            dialog.month = monthOfYear;
            dialog.day = dayOfMonth;
        }

        public DatePickerDialog build() {
            return dialog;
        }
    }
}
