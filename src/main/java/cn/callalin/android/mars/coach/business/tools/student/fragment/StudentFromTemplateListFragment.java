/*
 * Shows the student records returned by the paged student-list request in a list. These overrides
 * configure the base list fragment: createDataSource supplies a fetcher that receives page numbers
 * starting at 1 with 30 items per page, and createAdapter supplies the single adapter for the
 * results. When loading fails, an empty-state view with a no-students message and image is shown
 * instead of an error.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.tools.student.adapter.StudentFromTemplateListAdapter;
import cn.callalin.android.mars.coach.business.tools.student.http.OfferStudentInfoHttpHelper;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

public class StudentFromTemplateListFragment extends MarsAsyncLoadListFragment<StudentClaimInfo> {
    public static final int PAGE_SIZE = 30;
    public StudentFromTemplateListAdapter adapter;

    @Override
    public ListAdapter2<StudentClaimInfo> createAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance.
        if (adapter == null) {
            adapter = new StudentFromTemplateListAdapter();
        }
        return adapter;
    }

    @Override
    public PageFetcher<StudentClaimInfo> createDataSource() {
        return new PageFetcher<StudentClaimInfo>() {
            @Override
            public List<StudentClaimInfo> fetch(PageModel pm) {
                // fetchStudentPage throws IllegalStateException on the main thread and returns
                // null when the request fails, so this fetcher must run off the UI thread.
                return OfferStudentInfoHttpHelper.fetchStudentPage(pm.getPage(), pm.getPageSize());
            }
        };
    }

    @Override
    public void showErrorView() {
        // The failure case deliberately reuses the empty-state tips, so a failed load and an empty
        // result look the same.
        EmptyTipsUtils.showEmptyWithTextAndImage(refreshLayout, "暂无学员", R.drawable.mars__coach_student_default_empty, null);
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public int getStartPage() {
        // Page numbering starts at 1, so the first fetch receives page 1 with a page size of
        // PAGE_SIZE (30).
        return 1;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }
}
