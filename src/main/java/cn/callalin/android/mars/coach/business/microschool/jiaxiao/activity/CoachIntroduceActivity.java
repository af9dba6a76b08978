/*
 * Shows a coach's introduction. start stores the whole CoachDetailModel as an extra under
 * CoachIntroduceFragment.KEY_COACH_DETAIL, and onCreate reads it back under that same key as a
 * Serializable and gives it to the fragment, inside the layout named by getLayoutId.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.mars.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.CoachIntroduceFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class CoachIntroduceActivity extends MarsBaseTitleActivity {

    public static void start(Context context, CoachDetailModel coach) {
        Intent intent = new Intent(context, CoachIntroduceActivity.class);
        // Without an Activity context there is no task to join, so the new-task flag is needed to
        // start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(CoachIntroduceFragment.KEY_COACH_DETAIL, coach);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "教练简介";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_introduce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and the fragment is then
        // built with null.
        CoachIntroduceFragment fragment
                = CoachIntroduceFragment.newInstance((CoachDetailModel) getIntent().getSerializableExtra(CoachIntroduceFragment.KEY_COACH_DETAIL));
        setFragment(fragment);
    }
}
