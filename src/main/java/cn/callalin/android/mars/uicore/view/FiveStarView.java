package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.FiveYellowStarView;

/**
 * The five stars of a comment's average score.
 */
public class FiveStarView extends FiveYellowStarView {

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
