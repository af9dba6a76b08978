/*
 * Shows a paged list of exam results for one group, taken from the fragment arguments. The page
 * fetcher calls OfferHttpHelper.fetchExamList with that group and the page and page size from the
 * PageModel, and the rows go through one lazily built ExamAdapter. Paging starts at page 1 in PAGE
 * mode. An empty result shows a tip with text and an image whose refresh action reloads the list.
 */
package cn.callalin.android.mars.refactor.business.exam.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.refactor.business.exam.http.OfferHttpHelper;
import cn.callalin.android.mars.refactor.business.exam.mvp.adapter.ExamAdapter;
import cn.callalin.android.mars.refactor.business.exam.mvp.model.ExamInfo;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.util.List;

import adapter.BaseListAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

public class ExamListFragment extends MarsAsyncLoadListFragment<ExamInfo> {

    /**
     * Argument key read by loadGroupArgument; ExamTabFragment passes 1 or 4 under it.
     */
    public static final String KEY_GROUP = "group";

    private int group = 1;

    private ExamAdapter examAdapter;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // The group is read before the superclass setup runs, so any load started there uses the
        // argument's group and not the default 1.
        loadGroupArgument();
        super.onInflated(view, savedInstanceState);
    }

    private void loadGroupArgument() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without this key sets group
            // to 0, not 1.
            group = getArguments().getInt(KEY_GROUP);
        }
    }

    @Override
    protected PageFetcher<ExamInfo> createPageLoader() {
        return new PageFetcher<ExamInfo>() {
            @Override
            protected List<ExamInfo> fetch(PageModel pageModel) {
                // OfferHttpHelper throws on the main thread, so this fetch has to run on a
                // background thread; it returns null when the request fails.
                return OfferHttpHelper.fetchExamList(
                        ExamListFragment.this.group, pageModel.getPage(), pageModel.getPageSize());
            }
        };
    }

    @Override
    protected BaseListAdapter<ExamInfo> getAdapter() {
        // Built on the first call and kept, so every later call returns the same adapter.
        if (examAdapter == null) {
            examAdapter = new ExamAdapter();
        }
        return examAdapter;
    }

    @Override
    protected void showEmptyView() {
        EmptyTipsUtils.showEmptyWithTextAndImage(tipsView, StringUtils.getString(getEmptyTextResId()), R.drawable.mars__common_img_no_data, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ExamListFragment.this.reload();
            }
        });
    }

    @Override
    protected int getStartPage() {
        // With PAGE mode and a start page of 1, the first fetch asks for page 1, the next for page
        // 2.
        return 1;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_exam_list;
    }
}
