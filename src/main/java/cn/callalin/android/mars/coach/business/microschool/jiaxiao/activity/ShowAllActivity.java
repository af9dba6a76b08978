/*
 * Hosts a single fragment that lists all items of one kind for a JiaXiaoDetail. start or
 * startWithCoach put the detail and a type code into the intent. onCreate picks the fragment and
 * the title from that code and falls back to the course list for unknown codes. The chosen title
 * is also reported as the stat name.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ShowAllCourseFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ShowAllExamFieldFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ShowAllFieldTabFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ShowAllTrainFieldFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.ShowAllCoachFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.ShowAllIntroduceFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ShowAllActivity extends BaseTitleActivity {
    /**
     * Type codes passed to start and matched in onCreate's switch.
     */
    public static final int COURSE = 0;
    public static final int COACH = 1;
    public static final int TRAIN_FIELD = 2;
    public static final int INTRODUCE = 3;
    public static final int COURSE_WITH_COACH = 4;
    public static final String EXTRA_JIA_XIAO_DETAIL = "jiaXiaoDetail";
    public static final String EXTRA_IS_COACH = "isCoach";
    public static final String KEY_TYPE = "type";
    public static final String EXTRA_COACH_ID = "coachId";
    public static final String EXTRA_COACH_NAME = "coachName";
    /**
     * Set during onCreate and reused as the window title and the stat name.
     */
    public String title;

    public static void start(Context context, JiaXiaoDetail jiaXiaoDetail, int type) {
        Intent intent = new Intent(context, ShowAllActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIA_XIAO_DETAIL, jiaXiaoDetail);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Adds the coach id and name, which onCreate reads only for COURSE_WITH_COACH.
     */
    public static void startWithCoach(Context context, JiaXiaoDetail jiaXiaoDetail, int type, long coachId, String coachName) {
        Intent intent = new Intent(context, ShowAllActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_JIA_XIAO_DETAIL, jiaXiaoDetail);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(EXTRA_COACH_ID, coachId);
        intent.putExtra(EXTRA_COACH_NAME, coachName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__activity_empty_base_title;
    }

    @Override
    public String getTitleText() {
        // Left empty here; onCreate sets the real title with setTitle.
        return "";
    }

    @Override
    public String getStatName() {
        // Returns null until onCreate has set title.
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read as Serializable; the INTRODUCE and TRAIN_FIELD cases call methods on it, so it must
        // be present for them. A missing type falls back to COURSE.
        JiaXiaoDetail jiaXiaoDetail = (JiaXiaoDetail) getIntent().getSerializableExtra(EXTRA_JIA_XIAO_DETAIL);
        int type = getIntent().getIntExtra(KEY_TYPE, COURSE);
        Fragment fragment;
        switch (type) {
            case COURSE:
                title = "全部班型";
                fragment = ShowAllCourseFragment.newInstance(jiaXiaoDetail);
                break;
            case COURSE_WITH_COACH: {
                title = "全部班型";
                // A missing coach id defaults to 0.
                long coachId = getIntent().getLongExtra(EXTRA_COACH_ID, 0L);
                String coachName = getIntent().getStringExtra(EXTRA_COACH_NAME);
                fragment = ShowAllCourseFragment.newCoachInstance(jiaXiaoDetail,
                        coachId,
                        coachName);
            }
            break;
            case COACH:
                title = "全部教练";
                fragment = ShowAllCoachFragment.newInstance(jiaXiaoDetail);
                break;
            case TRAIN_FIELD:
                // createFieldFragment sets title itself.
                fragment = createFieldFragment(jiaXiaoDetail);
                break;
            case INTRODUCE:
                title = "全部简介";
                fragment = ShowAllIntroduceFragment.newInstance(jiaXiaoDetail.getIntroduction());
                break;
            // Unknown codes get the same course list as COURSE.
            default:
                title = "全部班型";
                fragment = ShowAllCourseFragment.newInstance(jiaXiaoDetail);
                break;
        }
        setTitle(title);
        replaceFragment(fragment);
    }

    @NonNull
    private Fragment createFieldFragment(JiaXiaoDetail jiaXiaoDetail) {
        Fragment fragment;
        title = "场地列表";
        int trainCount = jiaXiaoDetail.getTrainFieldCount();
        int examCount = jiaXiaoDetail.getExamFieldCount();
        if (trainCount > 0) {
            if (examCount > 0) {
                fragment = ShowAllFieldTabFragment.Companion.newInstance(jiaXiaoDetail);
            } else {
                fragment = ShowAllTrainFieldFragment.Companion.newInstance(jiaXiaoDetail);
            }
        } else {
            if (examCount > 0) {
                fragment = ShowAllExamFieldFragment.Companion.newInstance(jiaXiaoDetail);
            } else {
                fragment = ShowAllFieldTabFragment.Companion.newInstance(jiaXiaoDetail);
            }
        }
        return fragment;
    }
}
