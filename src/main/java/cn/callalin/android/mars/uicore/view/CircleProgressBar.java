package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round progress ring (with its percentage) that an upload shows over its picture.
 */
public class CircleProgressBar extends MarsCircleProgressBar {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
