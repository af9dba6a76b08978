/*
 * Two radio buttons, inflated from a layout into this horizontal RadioGroup, acting as a two-tab
 * switch. A check-change listener set once in init turns each selection into a call on the
 * OnTabClickListener. The remaining setters restyle both buttons together. Changes to size and
 * margins go into the buttons' existing layout params.
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callalin.android.mars.R;

public class Tab2View extends RadioGroup {
    public RadioButton rbFirst;
    public RadioButton rbSecond;
    /**
     * May be null; both callbacks are guarded, so selections before a listener is set are dropped.
     */
    public OnTabClickListener tabClickListener;

    public interface OnTabClickListener {
        void onFirstTabClick();

        void onSecondTabClick();
    }

    public Tab2View(Context context) {
        super(context);
        init(context);
    }

    public Tab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with this as root attaches the layout's children to the group, so the layout
        // must contain rb_first and rb_second.
        View view = inflate(context, R.layout.mars__view_tab2, this);
        rbFirst = (RadioButton) view.findViewById(R.id.rb_first);
        rbSecond = (RadioButton) view.findViewById(R.id.rb_second);

        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every id other than rb_first goes to the second callback.
                if (checkedId == R.id.rb_first) {
                    if (tabClickListener != null) {
                        tabClickListener.onFirstTabClick();
                    }
                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onSecondTabClick();
                    }
                }
            }
        });
    }

    public void setTabTexts(String first, String second) {
        rbFirst.setText(first);
        rbSecond.setText(second);
    }

    /**
     * Checking through the group fires the change listener, so a selection made here
     * reaches the listener too, not only taps.
     */
    public void setSelectedTab(boolean isFirst) {
        check(isFirst ? R.id.rb_first : R.id.rb_second);
    }

    public void setTabBackgrounds(int firstId, int secondId) {
        rbFirst.setBackgroundResource(firstId);
        rbSecond.setBackgroundResource(secondId);
    }


    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setGan(int gan) {
        // Half the gap goes on each side of the split, using integer division: a gap of 15 gives 7
        // and 7.
        ViewGroup.MarginLayoutParams fParams = (ViewGroup.MarginLayoutParams) rbFirst.getLayoutParams();
        fParams.rightMargin = gan / 2;
        ViewGroup.MarginLayoutParams sParams = (ViewGroup.MarginLayoutParams) rbSecond.getLayoutParams();
        sParams.leftMargin = gan / 2;
    }

    public void setTabSize(int width, int height) {
        // Both tabs get the same size; like setGan, this edits the existing params, so it shows
        // once the next layout pass reads them.
        ViewGroup.LayoutParams fParams = rbFirst.getLayoutParams();
        fParams.width = width;
        fParams.height = height;
        ViewGroup.LayoutParams sParams = rbSecond.getLayoutParams();
        sParams.width = width;
        sParams.height = height;
    }

    public void seteButtonTextColor(ColorStateList colors) {
        rbFirst.setTextColor(colors);
        rbSecond.setTextColor(colors);
    }
}
