/*
 * Hosts a single "show all" list for a JiaXiaoDetail, chosen by the KEY_TYPE extra: courses,
 * coaches, fields, the introduction, or one coach's courses. onCreate reads the detail extra,
 * picks the fragment and title in a switch, then sets the title and inserts the fragment. The same
 * title doubles as the statistics name. Both start methods add FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.ShowAllCourseFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.ShowAllExamFieldFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.ShowAllCoachFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.ShowAllIntroduceFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllFieldTabFragment;
import cn.callalin.android.mars.student.refactor.business.school.fragment.ShowAllTrainFieldFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 用于显示某类型的全部数据
 */
public class ShowAllActivity extends BaseTitleActivity {

    public static final String EXTRA_JIA_XIAO_DETAIL = "jiaXiaoDetail";
    public static final String EXTRA_IS_COACH = "isCoach";
    public static final String EXTRA_COACH_ID = "coachId";
    public static final String EXTRA_COACH_NAME = "coachName";
    /**
     * KEY_TYPE selects the fragment; the int constants below are the values onCreate handles.
     */
    public static final String KEY_TYPE = "type";

    /**
     * Values for KEY_TYPE; any other value falls back to the course list, just as TYPE_COURSE
     * does.
     */
    public static final int TYPE_COURSE = 0;
    public static final int COACH = 1;
    public static final int TYPE_FIELD = 2;
    public static final int TYPE_INTRODUCE = 3;
    public static final int TYPE_COACH_COURSE = 4;

    /**
     * Set in onCreate and returned by getStatName, so it is null until onCreate has run.
     */
    private String title;

    public static void start(Context context, JiaXiaoDetail detail, int type) {
        Intent intent = new Intent(context, ShowAllActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIA_XIAO_DETAIL, detail);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the coach id and name read by the TYPE_COACH_COURSE branch.
     */
    public static void startWithCoach(Context context, JiaXiaoDetail detail, int type, long coachId,
                                      String coachName) {
        Intent intent = new Intent(context, ShowAllActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIA_XIAO_DETAIL, detail);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(EXTRA_COACH_ID, coachId);
        intent.putExtra(EXTRA_COACH_NAME, coachName);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Empty here; onCreate sets the real title after choosing the fragment.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JiaXiaoDetail jiaXiaoDetail = (JiaXiaoDetail)
                getIntent().getSerializableExtra(EXTRA_JIA_XIAO_DETAIL);

        // A missing type defaults to TYPE_COURSE.
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_COURSE);
        Fragment fragment;
        switch (type) {
            case TYPE_COURSE:
                title = "全部班型";
                fragment = ShowAllCourseFragment.newInstance(jiaXiaoDetail);
                break;
            case COACH:
                title = "全部教练";
                fragment = ShowAllCoachFragment.newInstance(jiaXiaoDetail);
                break;
            case TYPE_FIELD:
                // createFieldFragment picks the fragment and also assigns title itself.
                fragment = createFieldFragment(jiaXiaoDetail);
                break;
            case TYPE_INTRODUCE:
                title = "全部简介";
                // Only the introduction text is passed to the fragment.
                fragment = ShowAllIntroduceFragment.newInstance(jiaXiaoDetail.getIntroduction());
                break;
            case TYPE_COACH_COURSE:
                title = "全部班型";
                // coachId is 0 when the activity was not launched through startWithCoach.
                long coachId = getIntent().getLongExtra(EXTRA_COACH_ID, 0);
                String coachName = getIntent().getStringExtra(EXTRA_COACH_NAME);
                fragment = ShowAllCourseFragment.newCoachInstance(jiaXiaoDetail,
                        coachId, coachName);
                break;
            default:
                title = "全部班型";
                fragment = ShowAllCourseFragment.newInstance(jiaXiaoDetail);
                break;
        }

        // Every branch, including the field branch through createFieldFragment, has assigned title
        // by this point.
        setTitle(title);
        replaceFragment(fragment);
    }

    @NonNull
    private Fragment createFieldFragment(JiaXiaoDetail jiaXiaoDetail) {
        title = "场地列表";

        // Chooses by field counts: both positive gives the tab fragment, only training fields
        // gives the training list, only exam fields gives the exam list, and neither falls back to
        // the tab fragment. Example: 2 training fields and 0 exam fields gives
        // ShowAllTrainFieldFragment.
        int trainCount = jiaXiaoDetail.getTrainFieldCount();
        int examCount = jiaXiaoDetail.getExamFieldCount();
        if (trainCount > 0) {
            if (examCount > 0) {
                return ShowAllFieldTabFragment.Companion.newInstance(jiaXiaoDetail);
            }
            else {
                return ShowAllTrainFieldFragment.Companion.newInstance(jiaXiaoDetail);
            }
        }
        else {
            if (examCount > 0) {
                return ShowAllExamFieldFragment.Companion.newInstance(jiaXiaoDetail);
            }
            else {
                return ShowAllFieldTabFragment.Companion.newInstance(jiaXiaoDetail);
            }
        }
    }

    @Override
    public String getStatName() {
        return title;
    }
}
