/*
 * A dialog that picks an hour and minute in 24-hour mode. Builder collects the title, starting
 * time, cancelability and OK listener. create() passes a styled dialog and the builder to
 * applyBuilder, which runs initContent to inflate the layout, wire the buttons and set the
 * starting time. The picker reports each change to onTimeChanged, which refreshes the HH:MM text.
 * The OK button reads the hour and minute back from the picker.
 */
package cn.callalin.android.mars.coach.business.tools.comment.view;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.core.utils.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

public class TimePickerDialog extends Dialog implements TimePicker.OnTimeChangedListener {

    public TimePicker timePicker;
    public TextView timeTextView;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public TimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private TimePickerDialog initContent(final Builder builder) {

        View view = View.inflate(getContext(), R.layout.mars__dialog_time_picker, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.mars__dialog_date_picker_title);
        timeTextView = (TextView) view.findViewById(R.id.mars__dialog_date_picker_cli_date_info);
        // Unlike the date dialog, an empty or null title hides the title view entirely.
        if (StringUtils.isNotEmpty(builder.getTitleText(builder))) {
            titleTextView.setText(builder.getTitleText(builder));
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // The listener is set before the starting time, so the text also follows the picker while
        // that time is being applied.
        timePicker.setOnTimeChangedListener(this);

        ((TextView) view.findViewById(R.id.mars__dialog_date_picker_ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.getOkClickListener(builder) != null) {
                    // The values come from the picker, not the builder, so they reflect the user's
                    // last change.
                    builder.getOkClickListener(builder).onOkClick(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                TimePickerDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.mars__dialog_date_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog.this.dismiss();
            }
        });

        // Builder defaults are 0 and 0, so an unset time starts at 00:00.
        timePicker.setCurrentHour(builder.getHour(builder));
        timePicker.setCurrentMinute(builder.getMinute(builder));
        // This text is written directly, so it is correct even if setting the picker produced no
        // change event.
        timeTextView.setText(formatTime(builder.getHour(builder), builder.getMinute(builder)));

        setContentView(view);
        setCancelable(builder.isCancelable(builder));
        return this;
    }

    private String formatTime(int hour, int minute) {
        // Pads values below 10 with a leading zero. Example: hour 9 and minute 5 give "09:05",
        // while 14 and 30 give "14:30".
        return "" + (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        timeTextView.setText(formatTime(hourOfDay, minute));
    }

    public static class Builder {

        public String titleText;
        public Context context;
        public boolean cancelable = true;

        public int hour;
        public int minute;

        public OnOkClickListener okClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public TimePickerDialog create() {
            return TimePickerDialog.applyBuilder(new TimePickerDialog(context, R.style._Mars_Dialog), this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setOnOkClickListener(OnOkClickListener okClickListener) {
            this.okClickListener = okClickListener;
            return this;
        }

        public Builder build() {
            return this;
        }

        /**
         * These static accessors take the builder explicitly and return its fields as set;
         * initContent reads every setting through them.
         */
        public static String getTitleText(Builder builder) {
            return builder.titleText;
        }

        public static OnOkClickListener getOkClickListener(Builder builder) {
            return builder.okClickListener;
        }

        public static int getHour(Builder builder) {
            return builder.hour;
        }

        public static int getMinute(Builder builder) {
            return builder.minute;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }
    }

    public static TimePickerDialog applyBuilder(TimePickerDialog dialog, Builder builder) {
        dialog.initContent(builder);
        return dialog;
    }

    public interface OnOkClickListener {

        void onOkClick(int hour, int minute);
    }

    /**
     * Returns null until the dialog has been built through applyBuilder, since initContent is what
     * assigns the picker.
     */
    public static TimePicker getTimePicker(TimePickerDialog dialog) {
        return dialog.timePicker;
    }
}
