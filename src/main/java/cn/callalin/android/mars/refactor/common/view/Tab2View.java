/*
 * A two-button tab switch built on RadioGroup: it inflates a left and a right radio button into
 * itself and turns the group's checked-change events into left or right tab callbacks. The other
 * methods style both buttons together (text, text color, backgrounds, size, gap) by setting the
 * same property on each.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callalin.android.mars.R;

public class Tab2View extends RadioGroup {
    private RadioButton leftButton;
    private RadioButton rightButton;

    private OnTabClickListener tabClickListener;

    public Tab2View(Context context) {
        super(context);
        init(context);
    }

    public Tab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        setOrientation(HORIZONTAL);
        View contentView = View.inflate(context, R.layout.mars__two_tab_view, this);
        leftButton = (RadioButton) contentView.findViewById(R.id.button_left);
        rightButton = (RadioButton) contentView.findViewById(R.id.button_right);
        // RadioGroup reports changes of the checked button made in code too, including those from
        // setLeftChecked, so the tab listener also hears programmatic switches. Any id other than
        // the left button, including -1 when the group is cleared, is reported as the right tab.
        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button_left) {
                    if (Tab2View.this.tabClickListener != null) {
                        Tab2View.this.tabClickListener.onLeftTabClick();
                    }
                } else {
                    if (Tab2View.this.tabClickListener != null) {
                        Tab2View.this.tabClickListener.onRightTabClick();
                    }
                }
            }
        });
    }

    /**
     * Splits the gap evenly between the two inner margins, so an odd gap loses a pixel to integer
     * division: 15 gives 7 + 7. The margins are changed in place and take effect at the next
     * layout pass.
     */
    public void setGan(int gap) {
        ((MarginLayoutParams) leftButton.getLayoutParams()).rightMargin = gap / 2;
        ((MarginLayoutParams) rightButton.getLayoutParams()).leftMargin = gap / 2;
    }

    public void setLeftChecked(boolean isChecked) {
        // Sets both buttons explicitly: one is checked and the other unchecked for either
        // argument.
        leftButton.setChecked(isChecked);
        rightButton.setChecked(!isChecked);
    }

    public void seteButtonTextColor(ColorStateList colorStateList) {
        leftButton.setTextColor(colorStateList);
        rightButton.setTextColor(colorStateList);
    }

    public void setButtonTexts(String leftText, String rightText) {
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public void setButtonBackgrounds(int leftBgRes, int rightBgRes) {
        leftButton.setBackgroundResource(leftBgRes);
        rightButton.setBackgroundResource(rightBgRes);
    }

    /**
     * Both buttons get the same size, in pixels or a LayoutParams constant such as MATCH_PARENT;
     * the params are changed in place and apply at the next layout pass.
     */
    public void setButtonSize(int width, int height) {
        ViewGroup.LayoutParams leftLp = leftButton.getLayoutParams();
        leftLp.width = width;
        leftLp.height = height;
        ViewGroup.LayoutParams rightLp = rightButton.getLayoutParams();
        rightLp.width = width;
        rightLp.height = height;
    }

    public interface OnTabClickListener {
        void onLeftTabClick();

        void onRightTabClick();
    }

    /**
     * Only one listener is kept; a new one replaces it, and null stops the callbacks.
     */
    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
