/*
 * Hosts RecruitStudentFragment inside a top-bar activity with a back button. A caller opens it
 * through launch, and once the views exist, afterViews places the fragment into the layout's frame
 * container.
 */
package cn.callalin.android.mars.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.fragment.home.RecruitStudentFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

public class RecruitStudentActivity extends MarsBaseTopBarBackActivity {
    /**
     * Any Context works here; a non-activity context may need FLAG_ACTIVITY_NEW_TASK, which is not
     * added.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RecruitStudentActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_recruit_student;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public void afterViews() {
        RecruitStudentFragment recruitStudentFragment = new RecruitStudentFragment();
        // replace drops any fragment already in the container, and the commit is allowed even
        // after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.recruit_framelayout, recruitStudentFragment).commitAllowingStateLoss();
    }

    @Override
    public String getStatName() {
        return "招生";
    }
}
