package cn.callalin.android.mars.coach.business.tools.exam.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import adapter.ListAdapter2;
import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.coach.business.tools.exam.fragment.ExamListFragment;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo;

import static cn.callalin.android.mars.ScreenSteps.findText;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** 模考成绩: each subject's tab lists the mock exam scores of that subject's students, from the server. */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Test
    public void subjectOneTabListsOnlyItsStudentsScores() throws Exception {
        ApiServer.start();
        ExamActivity page = Robolectric.buildActivity(ExamActivity.class).setup().get();
        waitFor(() -> subjectOne(page) != null && list(subjectOne(page)).getCount() > 0);
        assertEquals("李学员", list(subjectOne(page)).getItem(0).name);
        // other tests may add scores of their own: none of subject 4's students stands here
        for (int i = 0; i < list(subjectOne(page)).getCount(); i++) {
            assertNotEquals("赵学员", list(subjectOne(page)).getItem(i).name);
        }
        View row = list(subjectOne(page)).getView(0, null, (ViewGroup) subjectOne(page).getView());
        assertNotNull(findText(row, "李学员"));
        assertNotNull(findText(row, "最近成绩：90、86"));
    }

    private static ListAdapter2<ExamInfo> list(Fragment fragment) {
        return ((ExamListFragment) fragment).createAdapter();
    }

    private static Fragment subjectOne(ExamActivity page) {
        for (Fragment tabs : page.getSupportFragmentManager().getFragments()) {
            for (Fragment list : tabs.getChildFragmentManager().getFragments()) {
                if (list instanceof ExamListFragment && list.getArguments().getInt(ExamListFragment.groupKey) == 1
                        && list.getView() != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
