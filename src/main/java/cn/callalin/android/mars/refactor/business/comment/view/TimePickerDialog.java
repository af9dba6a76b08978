/*
 * A modal 24-hour time picker built by Builder.create, which makes the dialog with the
 * core__dialog style and runs initView. initView seeds both the picker and a header text from the
 * builder's hour and minute, and onTimeChanged keeps the header in step with the picker. The OK
 * button reports the picker's current hour and minute to OnOkClickListener and then dismisses the
 * dialog.
 */
package cn.callalin.android.mars.refactor.business.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

public class TimePickerDialog extends Dialog implements TimePicker.OnTimeChangedListener {

    private TimePicker timePicker;
    private TextView currentTimeText;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private TimePickerDialog initView(final Builder builder) {
        View view = View.inflate(getContext(), R.layout.dialog_time_picker, null);

        TextView titleText = (TextView) view.findViewById(R.Id.picker_title);
        currentTimeText = (TextView) view.findViewById(R.Id.picker_current_date);
        if (StringUtils.isNotEmpty(builder.titleText)) {
            titleText.setText(builder.titleText);
        } else {
            // Unlike the date dialog, an empty title hides the title view.
            titleText.setVisibility(View.GONE);
        }

        timePicker = (TimePicker) view.findViewById(R.Id.time_picker);
        timePicker.setIs24HourView(true);
        TextView okBtn = (TextView) view.findViewById(R.Id.dialog_btn_right);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onOkClickListener != null) {
                    // The values come from the picker itself, so they match what the user sees
                    // rather than the builder's values.
                    builder.onOkClickListener.onTimeSelected(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                dismiss();
            }
        });
        view.findViewById(R.Id.dialog_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The time is set before the listener is attached, so the initial value does not pass
        // through onTimeChanged; that is why the header text is set directly below.
        timePicker.setCurrentHour(builder.hour);
        timePicker.setCurrentMinute(builder.minute);
        timePicker.setOnTimeChangedListener(this);
        currentTimeText.setText(formatTime(builder.hour, builder.minute));

        setContentView(view);
        setCancelable(builder.cancelable);

        return this;
    }

    private String formatTime(int hour, int minute) {
        // Pads each part to two digits: 9 and 5 give "09:05", and 14 and 30 give "14:30".
        String h = hour < 10 ? "0" + hour : "" + hour;
        String m = minute < 10 ? "0" + minute : "" + minute;
        return h + ":" + m;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        currentTimeText.setText(formatTime(hour, minute));
    }

    public static class Builder {

        /**
         * Hour and minute default to 0, so a builder with neither set starts at 00:00.
         */
        private int hour;
        private int minute;
        private String titleText;
        private Context context;
        private boolean cancelable = true;
        private OnOkClickListener onOkClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnOkClickListener(OnOkClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        /**
         * Returns the builder unchanged.
         */
        public Builder complete() {
            return this;
        }

        public TimePickerDialog create() {
            TimePickerDialog pickerDialog = new TimePickerDialog(context, R.style.core__dialog);
            return pickerDialog.initView(this);
        }

    }

    public static interface OnOkClickListener {

        public void onTimeSelected(int hour, int minute);

    }

}
