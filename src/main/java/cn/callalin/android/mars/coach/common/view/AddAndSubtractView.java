/*
 * A counter with minus and plus buttons around a text field, which stop the user moving the value
 * below 1 or above maxCount. The text view is the only store of the value: button clicks and
 * setCount write text, and a text watcher re-reads that text to enable or disable both buttons and
 * to notify onValueChangedListener. The starting count and the maximum come from styled attributes
 * at construction. In debug builds a long press jumps straight to either limit.
 */
package cn.callalin.android.mars.coach.common.view;

import utils.NumberParser;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher;

public class AddAndSubtractView extends LinearLayout {

    public TextView countView;
    public ImageView subtract;
    public ImageView add;

    /**
     * Upper bound: the plus button is disabled once the value reaches or exceeds it. Assigning it
     * later does not recheck the buttons until the text next changes.
     */
    public int maxCount;
    public OnValueChangedListener onValueChangedListener;

    public AddAndSubtractView(Context context) {
        this(context, null);
    }

    private void disableAddButton() {
        add.setEnabled(false);
    }

    private void disableSubtractButton() {
        subtract.setEnabled(false);
    }

    private void enableAddButton() {
        add.setEnabled(true);
    }

    private void enableSubtractButton() {
        subtract.setEnabled(true);
    }

    /**
     * Reads the value back from the displayed text, passing 1 to NumberParser as the fallback
     * argument.
     */
    public int getCount() {
        return NumberParser.parseInt(countView.getText().toString(), 1);
    }

    /**
     * Goes through the text watcher like the button clicks do, so the buttons update and
     * onValueChangedListener fires.
     */
    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, 2131559142, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddAndSubtractView);
        // The first styleable attribute is the starting count (default 1) and the second is the
        // maximum (default 10). recycle must come after both reads.
        int initCount = typedArray.getInteger(0, 1);
        maxCount = typedArray.getInteger(1, 10);
        typedArray.recycle();

        countView = findViewById(2131362809);
        subtract = findViewById(2131364111);
        add = findViewById(2131364108);

        // The watcher is not attached yet, so this first value neither notifies nor updates
        // buttons. Hence the explicit minus and plus checks below.
        countView.setText(String.valueOf(initCount));
        if (getCount() <= 1) {
            disableSubtractButton();
        }
        if (getCount() >= maxCount) {
            disableAddButton();
        }

        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only while the value is below maxCount, so the new text is
                // at most maxCount. With max 10, 9 becomes 10 and the watcher then disables plus.
                int value = Integer.valueOf(countView.getText().toString());
                countView.setText(String.valueOf(value + 1));
            }
        });

        if (CallalinConfig.isDebug()) {
            add.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Debug-only shortcut to maxCount. Returning true consumes the press so no
                    // click follows it.
                    countView.setText(String.valueOf(maxCount));
                    return true;
                }
            });
        }

        subtract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabled only above 1, so 2 becomes 1 and the watcher then disables minus.
                int value = Integer.valueOf(countView.getText().toString());
                countView.setText(String.valueOf(value - 1));
            }
        });

        if (CallalinConfig.isDebug()) {
            subtract.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    countView.setText(String.valueOf(1));
                    return true;
                }
            });
        }

        countView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every text change, from setCount or the buttons. A value at or below 1
                // disables minus, and one at or above maxCount disables plus, so with max 10 a
                // value of 10 leaves only minus enabled.
                int value = Integer.valueOf(s.toString());
                if (value <= 1) {
                    disableSubtractButton();
                } else {
                    enableSubtractButton();
                }

                if (value >= maxCount) {
                    disableAddButton();
                } else {
                    enableAddButton();
                }

                // Notified after the button states are updated, and receives the raw text rather
                // than the parsed number.
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(s);
                }
            }
        });
    }

    public static interface OnValueChangedListener {
        void onValueChanged(CharSequence s);
    }
}
