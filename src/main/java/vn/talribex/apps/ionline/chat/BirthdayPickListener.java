/*
 * Date-picker callback that writes the chosen date into the birthday Calendar kept as the birthday
 * row's tag, then shows it in day-month-year form.
 */
package vn.talribex.apps.ionline.chat;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class BirthdayPickListener implements DatePickerDialog.OnDateSetListener {
    private final Calendar calendar;

    private final ProfileInfoFragment ProfileInfoFragment;

    BirthdayPickListener(ProfileInfoFragment ProfileInfoFragment, Calendar c) {
        this.ProfileInfoFragment = ProfileInfoFragment;
        this.calendar = c;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        // DatePicker months are zero-based, so 1 is added for display: picking 5 March 1990 gives
        // monthOfYear 2 and the text 05-03-1990.
        this.ProfileInfoFragment.birthdayValue.setText(String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year));
    }
}
