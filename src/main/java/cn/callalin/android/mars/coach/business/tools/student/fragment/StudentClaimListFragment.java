/*
 * Shows a paged list of StudentClaimInfo entries loaded in the background, rendered by a single
 * StudentClaimAdapter. The fetcher asks OfferStudentInfoHttpHelper for one page at a time, using
 * the page number and size held in the PageModel. Paging uses page mode, with the first page
 * numbered 1 and a size of PAGE_SIZE. When there is nothing to show, an empty tip with a fixed
 * text and image goes into tipsContainer.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.adapter.StudentClaimAdapter;
import cn.callalin.android.mars.coach.business.tools.student.http.OfferStudentInfoHttpHelper;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;

/**
 * 待认领学员列表Fragment
 */
public class StudentClaimListFragment extends MarsAsyncLoadListFragment<StudentClaimInfo> {

    /**
     * Number of entries asked for per page; the base class reads it through getPageSize.
     */
    private static final int PAGE_SIZE = 30;

    private StudentClaimAdapter studentClaimAdapter;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
    }

    @Override
    protected PageFetcher<StudentClaimInfo> newFetcher() {
        return new PageFetcher<StudentClaimInfo>() {
            @Override
            protected List<StudentClaimInfo> fetch(PageModel pageModel) {
                // Page number and size come from the PageModel, so the first request, for example,
                // asks for page 1 with 30 entries.
                return OfferStudentInfoHttpHelper.fetchStudentPage(pageModel.getPage(), pageModel.getPageSize());
            }
        };
    }

    @Override
    protected BaseListAdapter<StudentClaimInfo> newAdapter() {
        // Created once and reused, so repeated newAdapter calls return the same adapter along with
        // the data it holds.
        if (studentClaimAdapter == null) {
            studentClaimAdapter = new StudentClaimAdapter();
        }
        return studentClaimAdapter;
    }

    @Override
    protected void showEmptyView() {
        EmptyTipsUtils.showEmpty(tipsContainer, "暂无学员", R.drawable.mars__select_school_no_data, null);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getFirstPage() {  // 分页页码从1开始
        return 1;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }
}
