package cn.callalin.android.mars.uicore.view;

import android.content.Context;

/**
 * A thin line between a list's rows; orientation 1 for a vertical list, 0 for a horizontal one.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
