package cn.callalin.android.saturn.owners.tagdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line of reward news that scrolls sideways when it is longer than the view. */
public class RewardMarqueeView extends TextView {

    public RewardMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
