/*
 * An image view used as a checkbox: setChecked swaps between two drawables and reports to an
 * optional listener, and every constructor starts it on the unchecked image.
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BogusCheckBox extends AppCompatImageView {
    /**
     * Only setChecked keeps this field and the image in step; writing the public field directly
     * changes neither the image nor the listener.
     */
    public boolean checked;

    public void setListener(CheckBoxCheckedListener listener) {
        this.listener = listener;
    }

    public CheckBoxCheckedListener listener = null;

    public BogusCheckBox(Context context) {
        super(context);
        init();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Fires the listener on every call even when the state is unchanged, so setChecked(true) twice
     * notifies twice.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            setImageResource(2131231465);
        } else {
            setImageResource(2131231464);
        }
        this.checked = checked;
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    private void init() {
        setImageResource(2131231464);
    }

    public BogusCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BogusCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface CheckBoxCheckedListener {
        void onCheckedChanged(boolean checked);
    }
}
