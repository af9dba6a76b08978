/*
 * Shows a two-sided percentage bar. init inflates a layout, adds it as the only child, and looks
 * up two pairs of bar views and two labels. setPercent then splits these by layout weight.
 */
package cn.callalin.android.mars.uicore.view.chart;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.uicore.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PercentBarView extends LinearLayout {

    public LinearLayout root;

    public View leftBar;
    public View rightBar;
    public TextView leftText;
    public TextView rightText;
    public View leftBarAlt;
    public View rightBarAlt;


    public PercentBarView(Context context) {
        super(context);
        init(context);
    }

    public PercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        root = (LinearLayout) ViewInflater.inflate(context, R.layout.mars__view_percent_bart);
        addView(root);

        leftBar = root.findViewById(R.id.left_bar);
        rightBar = root.findViewById(R.id.right_bar);
        leftBarAlt = root.findViewById(R.id.weight_left);
        rightBarAlt = root.findViewById(R.id.weight_right);
        leftText = (TextView) root.findViewById(R.id.left_text);
        rightText = (TextView) root.findViewById(R.id.right_text);
    }

    @SuppressLint("SetTextI18n")
    public void setPercent(float percent) {
        // Values outside 0 to 100 are ignored, which leaves the bars and labels as they were.
        if (percent < 0 || percent > 100) {
            return;
        }
        // These casts require each bar's parent to be a LinearLayout. The weights percent and 100
        // - percent split the row, so 30 gives a 30:70 split.
        LayoutParams barLeft = (LayoutParams) leftBar.getLayoutParams();
        barLeft.weight = percent;
        LayoutParams barRight = (LayoutParams) rightBar.getLayoutParams();
        barRight.weight = 100 - percent;

        ((LayoutParams)leftBarAlt.getLayoutParams()).weight = percent;
        ((LayoutParams)rightBarAlt.getLayoutParams()).weight = 100 - percent;

        leftText.setText(percent + "%");
        // The subtraction runs before the concatenation, so an input of 30 shows "30.0%" and
        // "70.0%", since a float prints with a decimal.
        rightText.setText(100 - percent + "%");

    }
}
