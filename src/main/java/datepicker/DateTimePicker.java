package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date ("date"), or a date and then a time of day ("datetime"), starting at a given time;
 * the listener gets the picked moment.
 */
public class DateTimePicker extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(Date date);
    }

    private String type = "date";
    private long initialTime = System.currentTimeMillis();
    private OnDateSetListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type", type);
            initialTime = savedInstanceState.getLong("initialTime", initialTime);
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialTime);
        return new DatePickerDialog(getActivity(), (view, year, month, day) -> {
            calendar.set(year, month, day);
            if ("datetime".equals(type)) {
                new TimePickerDialog(view.getContext(), (timeView, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    dateSet(calendar);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                dateSet(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putLong("initialTime", initialTime);
    }

    private void dateSet(Calendar calendar) {
        if (listener != null) {
            listener.onDateSet(calendar.getTime());
        }
    }

    public static class Builder {
        private final DateTimePicker picker = new DateTimePicker();

        public Builder setType(String type) {
            picker.type = type;
            return this;
        }

        public Builder setDefaultTime(long timeMillis) {
            picker.initialTime = timeMillis;
            return this;
        }

        public Builder setInitialTime(long timeMillis) {
            return setDefaultTime(timeMillis);
        }

        public Builder setOnDateSetListener(OnDateSetListener listener) {
            picker.listener = listener;
            return this;
        }

        public DateTimePicker build() {
            return picker;
        }
    }
}
