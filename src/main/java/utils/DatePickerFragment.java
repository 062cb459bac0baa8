/*
 * Builds a date dialog from the fragment's arguments and sends the chosen date straight to the
 * host activity, which is cast to the listener, so a host that does not implement it throws
 * ClassCastException.
 */
package utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker whose host activity implements DatePickerDialog.OnDateSetListener. Arguments: "DATE",
 * the starting date as "yyyy-M-d" (today when absent), and "DATE_RESTRICTION" =
 * "DATE_RESTRICTION_MAX" to allow no date after today.
 */
public class DatePickerFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults come from today's calendar; Calendar.MONTH is already zero-based, as the dialog
        // expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Bundle args = getArguments();
        String date = args != null ? args.getString("DATE") : null;
        if (date != null) {
            // Fewer than three dash-separated parts throw ArrayIndexOutOfBoundsException and
            // non-digit parts throw NumberFormatException, so no dialog is built.
            String[] parts = date.split("-");
            year = Integer.parseInt(parts[0]);
            // The string's month is 1-based while the dialog takes 0 to 11, so a month part of 3
            // becomes 2, which the dialog shows as March.
            month = Integer.parseInt(parts[1]) - 1;
            day = Integer.parseInt(parts[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(),
                (DatePickerDialog.OnDateSetListener) requireActivity(), year, month, day);
        if (args != null && "DATE_RESTRICTION_MAX".equals(args.getString("DATE_RESTRICTION"))) {
            // The cap is the current instant, so today can still be picked and later days are
            // disabled.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }
}
