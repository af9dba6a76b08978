package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The range bar with a bubble over the thumb, whose marks are added one by one under the track.
 */
public class SelectRangeSeekBar extends cn.callalin.android.mars.coach.business.tools.microschool.widget.SelectRangeSeekBar {

    public SelectRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMark(int progress, String text) {
        setTextAt(progress, text);
    }
}
