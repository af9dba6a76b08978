/*
 * Hosts the coach detail screen. The static starters put a coach id and a from-list flag into the
 * intent, and onCreate reads them back to build a CoachDetailFragment. A custom title view with a
 * share area is added to the title bar, and its click is forwarded to the fragment's doShare, so
 * the sharing logic stays in the fragment.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailTitleView;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 教练详情
 */
public class CoachDetailActivity extends BaseTitleActivity {

    public static void start(Context context, long coachId, boolean isFromList) {
        Intent intent = new Intent(context, CoachDetailActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK; started from an Activity, the new screen joins the
        // caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("coachId", coachId);
        intent.putExtra("isFromList", isFromList);
        context.startActivity(intent);
    }

    /**
     * Shortcut for callers that do not come from a list: isFromList is passed as false.
     */
    public static void startByCoachId(Context context,long coachId){
        CoachDetailActivity.start(context, coachId, false);
    }

    @Override
    protected String getTitleText() {
        return "教练详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to coach id 0 and isFromList false.
        final CoachDetailFragment fragment = CoachDetailFragment.
                newInstance(intent.getLongExtra("coachId", 0),
                        intent.getBooleanExtra("isFromList", false));
        replaceFragment(fragment);
        CoachDetailTitleView coachDetailTitleView = CoachDetailTitleView.createFromContext(this);
        // The listener captures the final fragment reference, so the share button acts on the
        // fragment created in this same onCreate call.
        coachDetailTitleView.getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.doShare();
            }
        });
        // The custom view is sized to a 48 dp square, converted to pixels for the current screen
        // density.
        getTitleView().addCustomView(coachDetailTitleView, new ViewGroup.LayoutParams(DisplayUtils.dip2px(48.0F), DisplayUtils.dip2px(48.0F)));
        getTitleShadowView().setVisibility(View.GONE);
    }
}
