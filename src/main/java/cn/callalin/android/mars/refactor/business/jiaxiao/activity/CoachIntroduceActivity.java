/*
 * Shows a coach introduction. start serializes a whole CoachDetailModel into the intent under the
 * fragment's coachDetailKey. onCreate reads it back and hands it to CoachIntroduceFragment, which
 * is placed inside the base title layout returned by getLayoutId.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.CoachIntroduceFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 教练简介
 */
public class CoachIntroduceActivity extends BaseTitleActivity {

    public static void start(Context context, CoachDetailModel detailModel) {
        Intent intent = new Intent(context, CoachIntroduceActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(CoachIntroduceFragment.coachDetailKey, detailModel);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "教练简介";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The cast relies on start having stored a CoachDetailModel under this key; if the extra
        // is absent, the fragment receives null.
        CoachDetailModel detailModel = (CoachDetailModel) intent.getSerializableExtra(
                CoachIntroduceFragment.coachDetailKey);
        replaceFragment(CoachIntroduceFragment.newInstance(detailModel));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }
}
