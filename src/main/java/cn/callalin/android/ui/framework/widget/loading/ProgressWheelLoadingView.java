package cn.callalin.android.ui.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning wheel in the middle of its area, shown while something loads.
 */
public class ProgressWheelLoadingView extends FrameLayout {

    public ProgressWheelLoadingView(Context context) {
        this(context, null);
    }

    public ProgressWheelLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
