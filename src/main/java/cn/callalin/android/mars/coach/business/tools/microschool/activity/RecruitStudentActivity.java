/*
 * Hosts the recruitment tool screen, which shows either the poster view or the activity view
 * depending on an int extra. start packs the type into the intent, and onCreate reads it back to
 * build a RecruitStudentTemplateFragment for that type. onCreate also sets the matching title and
 * logs a page event. On the activity view only, it adds a red packet button to the title bar.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.business.main.redpacket.activity.RedPacketActivity;
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.RecruitStudentTemplateFragment;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 招生工具
 * 招生海报 和 招生活动
 */
public class RecruitStudentActivity extends BaseTitleActivity {
    public static final int TYPE_POSTER = 0;
    public static final int TYPE_ACTIVITY = 1;
    public static final String EXTRA_RECRUIT_TYPE = "__recruit_type_";

    /**
     * Holds TYPE_POSTER or TYPE_ACTIVITY; onCreate overwrites it from the intent before anything
     * reads it.
     */
    int recruitType = TYPE_POSTER;

    public static void start(Context context, int recruitType) {
        Intent intent = new Intent(context, RecruitStudentActivity.class);
        intent.putExtra(EXTRA_RECRUIT_TYPE, recruitType);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the poster view.
        recruitType = getIntent().getIntExtra(EXTRA_RECRUIT_TYPE, TYPE_POSTER);
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(RecruitStudentTemplateFragment.newInstance(recruitType));
        // Any value other than TYPE_POSTER gets the activity title, so an unexpected value such as
        // 5 is titled and logged as the activity view.
        setTitle(recruitType == TYPE_POSTER ? "招生海报" : "招生活动");

        // 招生活动页显示招生红包入口
        if (!MarsUserManager.getInstance().isRestrictedUser() && recruitType == TYPE_ACTIVITY) {
            getTitleView().addRightView(TextViewUtils.createTextButton(this, "招生红包", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RedPacketActivity.launch(RecruitStudentActivity.this);
                    MarsUtils.onEvent("招生红包-招生海报");
                }
            }), null);
        }

        MarsUtils.onEventPage(recruitType == TYPE_POSTER ? "招生海报" : "招生活动");
    }

    @Override
    protected String getTitleText() {
        // This returns the poster text whatever the type; onCreate calls setTitle afterwards with
        // the type-specific text.
        return "招生海报";
    }
}
