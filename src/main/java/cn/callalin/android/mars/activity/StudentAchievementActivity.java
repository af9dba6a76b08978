/*
 * Shows a student's mock-exam results for subject one and subject four as two tabs over one
 * fragment container. afterViews sets up the top bar with the student's name and asks
 * StudentManagerImpl to load both subjects' achievements, showing a loading view meanwhile. The
 * manager reports back through the StudentUI callbacks: showAchievements stores both results and
 * fills the tab texts, choosing the tab from the subject extra. onTabSelected lazily creates one
 * StudentAchievementFragment per tab and toggles visibility with hide/show. Most other StudentUI
 * callbacks are left empty.
 */
package cn.callalin.android.mars.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.fragment.StudentAchievementFragment;
import cn.callalin.android.mars.manager.StudentManager;
import cn.callalin.android.mars.manager.impl.StudentManagerImpl;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTwoTitleAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.TabButtonLayout;
import cn.callalin.android.mars.uiinterface.StudentUI;

public class StudentAchievementActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener,
        TabButtonLayout.OnTabSelectedListener, StudentUI {

    /**
     * These keys are written by start and read back in readExtras, so the two must stay in step.
     */
    public static final String EXTRA_STUDENT_ID = "student_id";
    public static final String EXTRA_SUBJECT = "subject";
    public static final String EXTRA_STUDENT_NAME = "student_name";
    /**
     * Tags let onTabSelected find a fragment the FragmentManager already holds, such as one
     * restored after the activity is recreated, instead of adding a duplicate.
     */
    private static final String FRAGMENT_TAG_1 = "fragment_flag_1";
    private static final String FRAGMENT_TAG_4 = "fragment_flag_4";

    private long studentId;
    private int subject;
    private String studentName;

    private TabButtonLayout tabLayout;
    private StudentAchievementFragment fragment1;
    private StudentAchievementFragment fragment4;

    /**
     * Filled by showAchievements and handed to each fragment through its arguments when that
     * fragment is first created.
     */
    private StudentAchievement achievement1;
    private StudentAchievement achievement4;

    /**
     * Created in afterViews with this activity as its StudentUI. It must exist before loadData
     * runs.
     */
    private StudentManager studentManager;

    public static void start(Context context, long studentId, int subject, String studentName) {
        Intent intent = new Intent(context, StudentAchievementActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        intent.putExtra(EXTRA_SUBJECT, subject);
        intent.putExtra(EXTRA_STUDENT_NAME, studentName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_student_achievement;
    }

    @Override
    public void initViews() {
        tabLayout = (TabButtonLayout) findViewById(R.id.tab_button_layout);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // Missing extras fall back to Bundle defaults: 0 for the id and subject, and null for the
        // name.
        studentId = bundle.getLong(EXTRA_STUDENT_ID);
        subject = bundle.getInt(EXTRA_SUBJECT);
        studentName = bundle.getString(EXTRA_STUDENT_NAME);
    }

    @Override
    public void afterViews() {
        // The title comes from the activity's title and the subtitle from the student name. Back
        // clicks are routed to this activity's onClick.
        TopBarBackTwoTitleAdapter adapter = new TopBarBackTwoTitleAdapter();
        adapter.setTitle(getTitle().toString());
        adapter.setSubTitle(studentName);
        adapter.setOnBackClickListener(this);
        topBarView.setAdapter(adapter);

        studentManager = new StudentManagerImpl(this);

        // The loading view stays until showAchievements switches to content, or onEndCall switches
        // to the failed view.
        showLoadingView();
        studentManager.loadSubject14Achievements(studentId);
    }

    @Override
    public void bindListeners() {
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void loadData() {
        // Repeats the request made in afterViews, with the same loading view, so a reload follows
        // the same callback path.
        showLoadingView();
        studentManager.loadSubject14Achievements(studentId);
    }

    @Override
    public String getStatName() {
        return "模拟成绩";
    }

    @Override
    public void onClick(View v) {
        // Only the top-bar back image is handled here. The tab layout uses onTabSelected instead.
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            onBackPressed();
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Each tab switch is one transaction that hides the other tab's fragment and shows, adding
        // first if needed, the selected one. Positions other than 0 and 1 commit an empty
        // transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            if (fragment4 != null) {
                transaction.hide(fragment4);
            }
            // The tag is looked up before creating a fragment. The achievement is captured into
            // the arguments only at creation, so an existing fragment keeps the data it was built
            // with.
            fragment1 = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_1);
            if (fragment1 == null) {
                fragment1 = new StudentAchievementFragment();
                fragment1.setTitle("科目一");
                Bundle bundle = new Bundle();
                // Holds whatever achievement1 is at the first selection of this tab, which is null
                // if results have not arrived yet.
                bundle.putParcelable("STUDENT_ACHIEVEMENT", achievement1);
                fragment1.setArguments(bundle);
                transaction.add(R.id.fragment_content, fragment1, FRAGMENT_TAG_1);
            }
            transaction.show(fragment1);
        } else if (position == 1) {
            if (fragment1 != null) {
                transaction.hide(fragment1);
            }
            fragment4 = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_4);
            if (fragment4 == null) {
                fragment4 = new StudentAchievementFragment();
                fragment4.setTitle("科目四");
                Bundle bundle = new Bundle();
                bundle.putParcelable("STUDENT_ACHIEVEMENT", achievement4);
                fragment4.setArguments(bundle);
                transaction.add(R.id.fragment_content, fragment4, FRAGMENT_TAG_4);
            }
            transaction.show(fragment4);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * These StudentUI callbacks serve other screens. This one reacts only to showAchievements and
     * onEndCall.
     */
    @Override
    public void showStudentInfo(StudentItem studentItem) {

    }

    @Override
    public void showStudentDetail(StudentItem studentItem, StudentAchievement coreItem, StudentAchievement latestItem) {

    }

    @Override
    public void showStudentPhone(String phone) {

    }

    @Override
    public void onDataLoadError() {

    }

    @Override
    public void setEditEnabled(boolean enabled) {

    }

    @Override
    public void setDeleteEnabled(boolean enabled) {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void showAchievements(StudentAchievement achievement1, StudentAchievement achievement4) {
        // Both results are stored before the tabs are set, so a tab selection triggered by setting
        // them builds fragments from the new data.
        showContentView();
        this.achievement1 = achievement1;
        this.achievement4 = achievement4;
        // The subject extra picks the first tab: subject 4 gives index 1 (subject four), and any
        // other value, e.g. 1 or the default 0, gives index 0.
        tabLayout.setTabTextsWithSelection(new String[]{"科目一", "科目四"}, subject == 4 ? 1 : 0);
    }

    @Override
    public void onStartCall() {

    }

    @Override
    public void onEndCall() {
        // Ending a call switches the screen to the load-failed view.
        showLoadFailedView();
    }
}
