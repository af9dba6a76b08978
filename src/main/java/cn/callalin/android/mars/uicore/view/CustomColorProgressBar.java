package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.callalin.android.mars.R;

/**
 * A spinner drawn in the app's own colour.
 */
public class CustomColorProgressBar extends ProgressBar {

    public CustomColorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.mars__progress_color), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
