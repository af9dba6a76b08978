package cn.callalin.android.selectcity.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout under the names the select-city screens give its spacings: columns apart, lines
 * apart, in pixels.
 */
public class FlowLayout extends cn.callalin.android.mars.coach.common.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnSpacing(int spacing) {
        setHorizontalSpacing(spacing);
    }

    public void setLineSpacing(int spacing) {
        setVerticalSpacing(spacing);
    }
}
