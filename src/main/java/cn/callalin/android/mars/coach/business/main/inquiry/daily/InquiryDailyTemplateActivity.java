/*
 * Hosts one recruitment template screen in either poster mode or activity mode. start passes the
 * mode as an Intent extra. onCreate reads it back, embeds the fragment for that mode, and sets the
 * title and page statistics event to match. In activity mode only, and only while red packets are
 * not disabled for the user, it also adds a title-bar button that opens the red packet screen.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.redpacket.activity.RedPacketActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class InquiryDailyTemplateActivity extends BaseTitleActivity {

    /**
     * This key is used only between start and onCreate; the fragment gets the mode under its own
     * argument key.
     */
    public static final String RECRUIT_TYPE_KEY = "__recruit_type_";

    public static final int TYPE_POSTER = 0;
    public static final int TYPE_ACTIVITY = 1;

    public int recruitType = TYPE_POSTER;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InquiryDailyTemplateActivity.class);
        intent.putExtra(RECRUIT_TYPE_KEY, type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to poster mode.
        recruitType = getIntent().getIntExtra(RECRUIT_TYPE_KEY, TYPE_POSTER);
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(InquiryDailyTemplateFragment.newInstance(recruitType));
        // Any value other than TYPE_POSTER gets the activity title, but the red packet button
        // below needs exactly TYPE_ACTIVITY.
        setTitle(recruitType == TYPE_POSTER ? "招生海报" : "招生活动");
        if (!MarsUserManager.getInstance().isRedPacketDisabled() && recruitType == TYPE_ACTIVITY) {
            getTitleView().addRightView(TextViewUtils.createTextButton(this, "招生红包", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RedPacketActivity.launch(InquiryDailyTemplateActivity.this);
                    MarsUtils.onEvent("招生红包-招生海报");
                }
            }), null);
        }

        MarsUtils.onEventPage(recruitType == TYPE_POSTER ? "招生海报" : "招生活动");
    }

    /**
     * Returns the poster title whatever recruitType is; the mode-dependent title comes from the
     * setTitle call in onCreate.
     */
    @Override
    public String getTitleText() {
        return "招生海报";
    }
}
