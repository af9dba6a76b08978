package cn.callalin.android.saturn.learn.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.learn.zone.Zone;

/**
 * The learning zone's daily rank; here it shows the zone and the user's study time today.
 */
public class ZoneDailyLearnRankActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_ZONE_ID = "__zone_id__";

    /**
     * A zone id of -1 stands for the user's own zone.
     */
    public static void launch(long zoneId) {
        Intent intent = new Intent(CallalinConfig.getContext(), ZoneDailyLearnRankActivity.class);
        intent.putExtra(EXTRA_ZONE_ID, zoneId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(Zone.isEnabled() ? "已加入学习圈" : "未加入学习圈");
        ((android.view.ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(textView);
    }

    @Override
    protected String getTitleText() {
        return "今日学习排行";
    }
}
