/*
 * A modal date picker built by Builder.create, which makes the dialog with the core__dialog style
 * and runs initView with the builder's settings. A single Calendar holds the chosen date: initView
 * seeds it from initialDate or the current time, and onDateChanged updates it as the user moves
 * the picker. The OK button passes the calendar's milliseconds to OnOkClickListener and then
 * dismisses the dialog. A header text shows the date followed by its weekday and is refreshed on
 * each change.
 */
package cn.callalin.android.mars.refactor.business.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {

    /**
     * Created holding the current time when the dialog is constructed, so an initialDate of 0
     * means now.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DatePicker datePicker;
    private TextView currentDateText;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    private DatePickerDialog initView(final Builder builder) {
        if (builder.initialDate != 0) {
            calendar.setTimeInMillis(builder.initialDate);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        View view = View.inflate(getContext(), R.layout.dialog_date_picker, null);

        TextView titleText = (TextView) view.findViewById(R.Id.picker_title);
        currentDateText = (TextView) view.findViewById(R.Id.picker_current_date);
        // An empty title leaves whatever text the layout gives the title view.
        if (StringUtils.isNotEmpty(builder.titleText)) {
            titleText.setText(builder.titleText);
        }
        datePicker = (DatePicker) view.findViewById(R.Id.date_picker);
        TextView okBtn = (TextView) view.findViewById(R.Id.dialog_btn_right);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never changed the date, this keeps the time of day from initialDate
                // or from now. After onDateChanged the hour and minute are 00:00, while seconds
                // and milliseconds are unchanged.
                long timeInMillis = calendar.getTimeInMillis();
                if (builder.onOkClickListener != null) {
                    builder.onOkClickListener.onDateSelected(timeInMillis);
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

        // Limits apply only when they are positive. They are set before init so the picker can
        // clamp the initial date to them.
        if (builder.minDate > 0) {
            datePicker.setMinDate(builder.minDate);
        }
        if (builder.maxDate > 0) {
            datePicker.setMaxDate(builder.maxDate);
        }

        datePicker.init(year, month, dayOfMonth, this);
        // Reads the date back from the picker, which may have clamped it into the min/max range,
        // so the calendar matches what is shown.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        updateDateText();

        setContentView(view);
        setCancelable(builder.cancelable);

        return this;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Logs the value before and after the hour and minute are zeroed; set leaves seconds and
        // milliseconds unchanged.
        calendar.set(year, monthOfYear, dayOfMonth);
        Logger.i("Tovin", "time in millis = " + calendar.getTimeInMillis());
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
        Logger.i("Tovin", "time in millis = " + calendar.getTimeInMillis());
        updateDateText();
    }

    private void updateDateText() {
        if (currentDateText != null) {
            // Two formatDateTime results are joined with no separator: the date text, then the
            // weekday name.
            currentDateText.setText(
                    DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE) +
                    DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY));
        }
    }

    public static class Builder {

        /**
         * Epoch milliseconds, like minDate and maxDate; a value of 0 leaves each one unset.
         */
        public long initialDate;
        public String titleText;
        public long minDate;
        public long maxDate;
        public Context context;
        public boolean cancelable = true;
        public OnOkClickListener onOkClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setMinDate(long minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setInitialDate(long initialDate) {
            this.initialDate = initialDate;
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

        public DatePickerDialog create() {
            DatePickerDialog pickerDialog = new DatePickerDialog(context, R.style.core__dialog);
            return pickerDialog.initView(this);
        }

    }

    public static interface OnOkClickListener {

        public void onDateSelected(long timeInMillis);

    }

}
