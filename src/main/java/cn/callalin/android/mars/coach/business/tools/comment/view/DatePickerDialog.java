/*
 * A dialog that picks a calendar date with an optional title, bounds, and any mix of year, month
 * and day columns. Builder collects the settings. create() applies the dialog style and runs
 * initContent, which clamps the start date, inflates the layout, hides unwanted columns and wires
 * the buttons. The picker then reports each change to onDateChanged, which writes the date into
 * the shared calendar and redraws the summary text. The OK button passes the calendar's
 * milliseconds to the listener.
 */
package cn.callalin.android.mars.coach.business.tools.comment.view;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {

    public static final int VIEW_MODE_DEFAULT = 0;
    public static final int VIEW_MODE_MONTH = 1;
    public static final int VIEW_MODE_DAY = 2;

    public TextView dateTextView;

    public boolean showYear;
    public boolean showMonth;
    public boolean showDay;

    /**
     * Holds the selected date for the summary text and the OK result. It starts at the current
     * time until the builder or the picker sets it.
     */
    public final Calendar calendar = Calendar.getInstance();

    public DatePickerDialog(Context context) {
        super(context);
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initContent(final Builder builder) {
        long initialTime = builder.initialTimeMillis;
        // Zero means no initial time was given, so the calendar keeps the current time.
        if (initialTime != 0) {
            calendar.setTimeInMillis(initialTime);
        }
        // Keep the calendar inside the bounds, as the picker does with its own date.
        if (builder.minDate > 0 && calendar.getTimeInMillis() < builder.minDate) {
            calendar.setTimeInMillis(builder.minDate);
        }
        if (builder.maxDate > 0 && calendar.getTimeInMillis() > builder.maxDate) {
            calendar.setTimeInMillis(builder.maxDate);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        View view = View.inflate(getContext(), R.layout.mars__dialog_date_picker, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.mars__dialog_date_picker_title);
        dateTextView = (TextView) view.findViewById(R.id.mars__dialog_date_picker_cli_date_info);
        if (StringUtils.isNotEmpty(builder.titleText)) {
            titleTextView.setText(builder.titleText);
        }

        // At least one column must be shown; otherwise create() throws a RuntimeException.
        if (!builder.showYear && !builder.showMonth && !builder.showDay) {
            throw new RuntimeException("Are you ok?");
        }

        DatePicker datePicker = (DatePicker) view.findViewById(R.id.mars__dialog_date_picker_date_picker);

        // Hide the picker's day, month and year columns that are not wanted
        try {
            // This reaches into the picker's internal view tree, reading children 2, 1 and 0 of
            // the inner group as day, month and year. If the tree has another shape, the exception
            // is swallowed and every column stays visible.
            ViewGroup viewGroup1 = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup viewGroup2 = (ViewGroup) viewGroup1.getChildAt(0);
            if (!builder.showDay) {
                viewGroup2.getChildAt(2).setVisibility(View.GONE);
            }
            if (!builder.showMonth) {
                viewGroup2.getChildAt(1).setVisibility(View.GONE);
            }
            if (!builder.showYear) {
                viewGroup2.getChildAt(0).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        ((TextView) view.findViewById(R.id.mars__dialog_date_picker_ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reports dates only through onDateChanged, so this is the starting
                // time, clamped to the bounds, unless the user changed the date, which resets the
                // hour and minute to 00:00.
                long time = calendar.getTimeInMillis();
                if (builder.okClickListener != null) {
                    builder.okClickListener.onOkClick(time);
                }
                DatePickerDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.mars__dialog_date_picker_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.this.dismiss();
            }
        });

        if (builder.minDate > 0) {
            datePicker.setMinDate(builder.minDate);
        }
        if (builder.maxDate > 0) {
            datePicker.setMaxDate(builder.maxDate);
        }
        // These copies are read by updateDateText, so they must be set before its first call
        // below.
        showYear = builder.showYear;
        showMonth = builder.showMonth;
        showDay = builder.showDay;

        // Passing this dialog as the listener routes every later date change to onDateChanged.
        datePicker.init(year, month, day, this);
        updateDateText();

        setContentView(view);
        setCancelable(builder.cancelable);
    }

    private void updateDateText() {
        if (dateTextView != null) {
            StringBuilder sb = new StringBuilder();
            if (showYear) {
                sb.append(calendar.get(Calendar.YEAR));
                sb.append("年");
            }
            if (showMonth) {
                // Calendar months start at zero, so March, stored as 2, is shown as 3.
                sb.append(calendar.get(Calendar.MONTH) + 1);
                sb.append("月");
            }
            if (showDay) {
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
                sb.append("日");

                // The weekday name is added only when the day column is shown, since it means
                // nothing for a bare year or month.
                String dayOfWeek = DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY);
                sb.append(dayOfWeek);
            }
            dateTextView.setText(sb);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        Logger.i("DatePickerDialog", "time in millis = " + calendar.getTimeInMillis());
        // The hour and minute are set to zero while seconds and milliseconds keep their earlier
        // values. The second log shows the result after this reset.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0);
        Logger.i("DatePickerDialog", "time in millis = " + calendar.getTimeInMillis());
        updateDateText();
    }

    public static class Builder {

        /**
         * An empty or null title leaves the layout's own title text in place.
         */
        public String titleText;
        public Context context;
        public long initialTimeMillis;
        public boolean showYear = true;
        public boolean showDay = true;
        public boolean showMonth = true;
        public boolean cancelable = true;

        /**
         * Bounds are epoch milliseconds; 0, the default, means no bound for the clamp and for the
         * picker.
         */
        public long maxDate;
        public long minDate;

        public OnOkClickListener okClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInitialTimeMillis(long initialTimeMillis) {
            this.initialTimeMillis = initialTimeMillis;
            return this;
        }

        public DatePickerDialog.Builder setOnOkClickListener(OnOkClickListener okClickListener) {
            this.okClickListener = okClickListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so one builder can make
         * several dialogs.
         */
        public DatePickerDialog create() {
            DatePickerDialog dialog = new DatePickerDialog(context, R.style._Mars_Dialog);
            dialog.initContent(this);
            return dialog;
        }

        public DatePickerDialog.Builder setShowDay(boolean showDay) {
            this.showDay = showDay;
            return this;
        }

        public DatePickerDialog.Builder setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
            return this;
        }

        public DatePickerDialog.Builder setShowYear(boolean showYear) {
            this.showYear = showYear;
            return this;
        }

        public DatePickerDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DatePickerDialog.Builder setMaxDate(long maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public DatePickerDialog.Builder setMinDate(long minDate) {
            this.minDate = minDate;
            return this;
        }

        public DatePickerDialog.Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Returns the same builder, so build() can stand anywhere in the chain before create() or
         * show().
         */
        public Builder build() {
            return this;
        }

        // The older pages' names for the settings above, and a show() after build().
        public Builder setTitle(String titleText) {
            return setTitleText(titleText);
        }

        public Builder setSelectedTime(long timeMillis) {
            return setInitialTimeMillis(timeMillis);
        }

        public Builder setInitialDate(long timeMillis) {
            return setInitialTimeMillis(timeMillis);
        }

        public Builder setMaxTime(long maxTime) {
            return setMaxDate(maxTime);
        }

        // This picker shows the date alone; it has no time of day to show or hide.
        public Builder setShowTime(boolean showTime) {
            // The argument is ignored and the builder is returned unchanged.
            return this;
        }

        /**
         * Creates a new dialog through create() and shows it at once, returning it so the caller
         * can dismiss it later.
         */
        public DatePickerDialog show() {
            DatePickerDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public interface OnOkClickListener {

        void onOkClick(long time);
    }
}
