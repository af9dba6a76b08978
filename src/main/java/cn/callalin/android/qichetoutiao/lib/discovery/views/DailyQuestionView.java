package cn.callalin.android.qichetoutiao.lib.discovery.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The discovery header's daily question card.
 */
public class DailyQuestionView extends LinearLayout {

    public DailyQuestionView(Context context) {
        super(context);
    }
}
