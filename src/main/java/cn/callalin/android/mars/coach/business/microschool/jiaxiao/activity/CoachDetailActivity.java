/*
 * Opens the coach detail screen for one coach id, hosts a CoachDetailFragment built from two
 * intent extras, and puts a 48dp share control in the title bar's right slot. Tapping that control
 * passes the share to the fragment through doShare, and the fragment's load callbacks hide or show
 * the control. start writes the extras and onCreate reads them back under the same two string
 * keys, so renaming a key on one side only loses its value.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.core.utils.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.fragment.CoachDetailFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailTitleView;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class CoachDetailActivity extends MarsBaseTitleActivity {

    /**
     * Set in onCreate, so hideTitleView and showTitleView must not run before onCreate or they
     * dereference null.
     */
    public CoachDetailTitleView titleView;

    public static void start(Context context, long coachId, boolean flag) {
        Intent intent = new Intent(context, CoachDetailActivity.class);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("coachId", coachId);
        intent.putExtra("isFromList", flag);
        context.startActivity(intent);
    }

    public static void start(Context context, long coachId) {
        start(context, coachId, false);
    }

    public static void startByCoachId(Context context, long coachId) {
        start(context, coachId);
    }

    @Override
    public String getTitleText() {
        return "教练详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras fall back to coach id 0 and isFromList false; the two-argument start also
        // sends false for the flag.
        CoachDetailFragment fragment = CoachDetailFragment.newInstance(intent.getLongExtra("coachId", 0),
                intent.getBooleanExtra("isFromList", false));
        setFragment(fragment);

        titleView = CoachDetailTitleView.newInstance(this);
        titleView.getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the same fragment instance that setFragment installed, so
                // the share runs on the visible fragment.
                fragment.doShare();
            }
        });

        getTitleView().setRightView(titleView, new ViewGroup.LayoutParams(DensityUtils.dip2px(48f), DensityUtils.dip2px(48f)));
        getTitleShadowView().setVisibility(View.GONE);
    }

    public void hideTitleView() {
        // INVISIBLE rather than GONE keeps the 48dp slot laid out, so the title bar does not shift
        // when the control reappears.
        titleView.setVisibility(View.INVISIBLE);
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }

    // The fragment tells of its load under these names: no share until the course is set.
    public void onCourseNotSet() {
        hideTitleView();
    }

    public void onCoachDetailLoaded() {
        showTitleView();
    }

}
