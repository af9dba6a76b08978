package cn.callalin.android.mars.uicore.fragment.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The list pages' pull-down header: a spinner shown above the content while it is pulled and
 * refreshed.
 */
public class CommonRefreshHeader extends FrameLayout {

    public CommonRefreshHeader(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
