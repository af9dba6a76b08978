/*
 * Shows the recruitment template list for either posters or activities, chosen by an int extra. It
 * sets the page title and analytics event to match. Only the activity variant gets a "招生红包" button
 * in the title bar, which opens the red-packet screen.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.microschool.fragment.RecruitStudentTemplateFragment;
import cn.callalin.android.mars.refactor.business.redpacket.activity.RedPacketActivity;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class RecruitStudentActivity extends BaseTitleActivity {

    public static final String EXTRA_RECRUIT_TYPE = "__recruit_tpye_";

    public static final int TYPE_POSTER = 0;
    public static final int TYPE_ACTIVITY = 1;
    int recruitType = TYPE_POSTER;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RecruitStudentActivity.class);
        intent.putExtra(EXTRA_RECRUIT_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means TYPE_POSTER. The title set just below comes from this type, not
        // from getTitleText.
        recruitType = getIntent().getIntExtra(EXTRA_RECRUIT_TYPE, TYPE_POSTER);
        getTitleShadowView().setVisibility(View.GONE);
        replaceFragment(RecruitStudentTemplateFragment.newInstance(recruitType));
        setTitle(recruitType == TYPE_POSTER ? "招生海报" : "招生活动");
        MarsUtils.onEvent("页面-" + (recruitType == TYPE_POSTER ? "招生海报" : "招生活动"));
        // Any value other than TYPE_POSTER, not just TYPE_ACTIVITY, is treated as the activity
        // variant and gets the red-packet button.
        if (recruitType != TYPE_POSTER) {
            getTitleView().addRightView(TextViewUtils.createTextView(this, "招生红包", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedPacketActivity.start(RecruitStudentActivity.this);
                    MarsUtils.onEvent("招生红包-招生海报");
                }
            }), null);
        }
    }

    @Override
    protected String getTitleText() {
        return "招生海报";
    }

}
