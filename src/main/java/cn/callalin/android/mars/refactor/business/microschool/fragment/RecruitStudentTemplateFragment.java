/*
 * Shows a paged two-column grid of enrollment items whose source depends on the type argument:
 * type 0 loads enrollment templates, and any other value loads enrollment activities. On the first
 * page, the fetcher puts a header model with the user and clue counts ahead of the items. The span
 * lookup stretches the first two positions across the full width. Two entries open the student
 * list screen and the template usage page; the usage page entry is hidden for type 0.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.microschool.adapter.RecruitTemplateRecyclerAdapter;
import cn.callalin.android.mars.refactor.business.microschool.http.EnrollmentTemplateHttpHelper;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateHeaderModel;
import cn.callalin.android.mars.refactor.business.offer.activity.AskPriceActivity;
import cn.callalin.android.mars.refactor.common.recycle_view.GridSpacesItemDecoration;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import pagelist.PageListFragment;

/**
 * 招生模板首页
 */
public class RecruitStudentTemplateFragment extends PageListFragment<EnrollmentTemplateData>
        implements View.OnClickListener {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String EXTRA_RECRUIT_TYPE = "RECRUIT_TYPE";
    /**
     * Column count for the layout manager, also passed to the item decoration so its spacing
     * matches the grid.
     */
    private static final int GRID_SPAN_COUNT = 2;

    /**
     * 招生类型，默认为 0
     */
    private int recruitType = 0;
    /**
     * Created on the first createAdapter call and reused afterwards.
     */
    private RecruitTemplateRecyclerAdapter adapter;


    /**
     * 创建 RecruitStudentTemplateFragment 实例
     *
     * @param type 招生类型，默认为 0
     */
    public static RecruitStudentTemplateFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_RECRUIT_TYPE, type);
        RecruitStudentTemplateFragment fragment = new RecruitStudentTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, or no value under the key, the type stays 0. That selects the
            // template source and hides the usage-info entry.
            recruitType = args.getInt(EXTRA_RECRUIT_TYPE);
        }
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        rootView.findViewById(R.id.student_list).setOnClickListener(this);
        rootView.findViewById(R.id.model_use_info).setOnClickListener(this);
        // Further pages are not loaded when the user scrolls to the end.
        recyclerView.setLoadingMoreEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), GRID_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columnCount = layoutManager.getSpanCount();
                // Positions 0 and 1 each take both columns, and every later item takes one. So
                // items 2 and 3 share a row, 4 and 5 the next, and so on.
                return position < 2 ? columnCount : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        int spacing = DimenUtils.dip2px(15);
        int doubleSpacing = DimenUtils.dip2px(30);
        // Spacings of 15 dp and 30 dp, converted to pixels, for the two-column grid.
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(spacing, doubleSpacing, GRID_SPAN_COUNT, true));

        // 类型为 0 时隐藏模板使用说明入口
        if (recruitType == 0) {
            rootView.findViewById(R.id.button_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.model_use_info).setVisibility(View.GONE);
        }
    }

    @Override
    protected PageFetcher newFetcher() {
        return new PageFetcher<BaseEnrollmentTemplateModel>() {
            @Override
            protected List<BaseEnrollmentTemplateModel> fetch(PageModel pageModel) {
                EnrollmentTemplateData data;
                // The same recruitType that picks the adapter and the visible buttons also picks
                // which endpoint is paged.
                if (recruitType == 0) {
                    data = EnrollmentTemplateHttpHelper.getEnrollmentTemplate(pageModel.getPage(), pageModel.getPageSize());
                } else {
                    data = EnrollmentTemplateHttpHelper.getEnrollmentActivity(pageModel.getPage(), pageModel.getPageSize());
                }
                List<BaseEnrollmentTemplateModel> list = null;
                // A null response returns a null list rather than an empty one.
                if (data != null) {
                    list = new ArrayList<>();
                    // The header is added only on page 0 and only when that page has items. It
                    // therefore always sits at position 0, where the span lookup gives it a full
                    // row.
                    if (pageModel.getPage() == 0 && CollectionUtils.isNotEmpty(data.getItemList())) {
                        list.add(new EnrollmentTemplateHeaderModel(data.getUserCount(), data.getClueCount()));
                    }
                    // Inserting at list.size() places the items after the header when there is
                    // one.
                    list.addAll(list.size(), data.getItemList());
                }
                return list;
            }
        };
    }

    @Override
    protected recycler.RecyclerAdapter createAdapter() {
        if (adapter == null) {
            // Built once with the current recruitType and returned unchanged on later calls.
            adapter = new RecruitTemplateRecyclerAdapter(recruitType);
        }
        return adapter;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        // Pages are requested by page number, matching the page and page size passed to the HTTP
        // helper.
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_enrollment_template;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.student_list) { // 学员列表
            // Each entry both navigates and logs its own statistics event.
            AskPriceActivity.start(getContext());
            MarsUtils.onEvent("招生模板-学员领取列表");
        } else if (id == R.id.model_use_info) { // 模板使用说明
            H5PageLauncher.INSTANCE.openDiscountStaticPage(getContext());
            MarsUtils.onEvent("招生模板-模板使用说明");
        }

    }

    @Override
    public String getStatName() {
        // Name reported for this screen in statistics.
        return "招生海报";
    }
}
