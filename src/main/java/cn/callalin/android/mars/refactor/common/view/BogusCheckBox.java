/*
 * An image view that acts as a checkbox: it swaps between an on and an off drawable and reports
 * each change to a single optional listener. It has no tap handling of its own, so callers flip it
 * through setChecked.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.callalin.android.mars.R;

public class BogusCheckBox extends AppCompatImageView {

    public interface CheckBoxCheckedListener {
        void onCheckedChanged(boolean isChecked);
    }

    private boolean checked;
    private CheckBoxCheckedListener checkedListener = null;

    public BogusCheckBox(Context context) {
        super(context);
        init();
    }

    public BogusCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BogusCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor starts with the off drawable, matching the false default of the checked
     * field.
     */
    private void init() {
        setImageResource(R.drawable.jl_ic_check_off);
    }

    /**
     * The listener is called on every call, even when the state does not change, and only after
     * the field is updated, so isChecked already returns the new value inside the callback.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            setImageResource(R.drawable.jl_ic_check_on);
        } else {
            setImageResource(R.drawable.jl_ic_check_off);
        }
        this.checked = checked;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(checked);
        }
    }

    public void setListener(CheckBoxCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public boolean isChecked() {
        return checked;
    }
}
