/*
 * Shows a two-column grid of enrollment templates for one recruit type, loaded page by page
 * through TemplateHttpHelper. newInstance stores the type, onCreate reads it back, and both the
 * data source and the adapter use it. When the first page has templates, a header item with the
 * user, clue and jiaxiao counts is placed ahead of them. Two buttons open the student inquiry list
 * and an H5 usage page, and each logs an event.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.RecruitTemplateRecyclerAdapter;
import cn.callalin.android.mars.coach.business.microschool.coach.http.TemplateHttpHelper;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateHeaderModel;
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 招生模板列表
 *
 */
public class RecruitStudentTemplateFragment extends MarsAsyncLoadRecyclerListFragment<EnrollmentTemplateData> implements View.OnClickListener {

    /**
     * Key shared by newInstance and onCreate for the recruit type argument.
     */
    private static final String RECRUIT_TYPE_KEY = "RECRUIT_TYPE";

    private RecruitTemplateRecyclerAdapter templateAdapter;

    /**
     * Stays 0 when no arguments are set. Type 0 also hides the usage-info button and its divider
     * in initViews.
     */
    private int recruitType = 0;

    public static RecruitStudentTemplateFragment newInstance(int recruitType) {
        Bundle bundle = new Bundle();
        bundle.putInt(RECRUIT_TYPE_KEY, recruitType);

        RecruitStudentTemplateFragment templateFragment = new RecruitStudentTemplateFragment();
        templateFragment.setArguments(bundle);

        return templateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            recruitType = arguments.getInt(RECRUIT_TYPE_KEY);
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Both buttons route their clicks to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.student_list).setOnClickListener(this);
        rootView.findViewById(R.id.model_use_info).setOnClickListener(this);

        // Pull-to-refresh is turned off for this list.
        setRefreshEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Gaps of 15dp horizontally and 30dp vertically, converted to pixels for the grid
        // decoration.
        int horizontalSpacing = DisplayUtils.dip2px(15);
        int verticalSpacing = DisplayUtils.dip2px(30);
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(horizontalSpacing, verticalSpacing, 0, true));
        if (recruitType == 0) {
            rootView.findViewById(R.id.button_divider).setVisibility(View.GONE);
            rootView.findViewById(R.id.model_use_info).setVisibility(View.GONE);
        }
    }

    @Override
    public PageFetcher createDataSource() {
        return new PageFetcher<BaseEnrollmentTemplateModel>() {
            @Override
            protected List<BaseEnrollmentTemplateModel> fetch(PageModel pageModel) {
                // The fetcher returns null when TemplateHttpHelper gives no data, and otherwise
                // returns a list, which may be empty.
                List<BaseEnrollmentTemplateModel> templateModelList = null;
                EnrollmentTemplateData data = TemplateHttpHelper.getEnrollmentTemplateByType(recruitType, pageModel.getPage(), pageModel.getPageSize());
                if (data != null) {
                    templateModelList = new ArrayList<>();
                    // The header is added only on page 0 and only when that page has items. An
                    // empty first page therefore shows no header, and later pages never repeat it.
                    if (pageModel.getPage() == 0 && CollectionUtils.isNotEmpty(data.getItemList())) {
                        EnrollmentTemplateHeaderModel headerModel = new EnrollmentTemplateHeaderModel(data.getUserCount(), data.getClueCount(), data.getJiaxiaoCount());
                        templateModelList.add(headerModel);
                    }
                    // Inserting at size() puts the templates after the header when there is one.
                    templateModelList.addAll(templateModelList.size(), data.getItemList());
                }
                return templateModelList;
            }
        };
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // The adapter is created once and reused, so repeated calls return the same instance built
        // with the recruitType read in onCreate.
        if (templateAdapter == null) {
            templateAdapter = new RecruitTemplateRecyclerAdapter(recruitType);
        }
        return templateAdapter;
    }

    @Override
    public PageModel.PageMode getMode() {
        // Page-number paging, so fetch receives a page index and page size from PageModel.
        return PageModel.PageMode.PAGE;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars__fragment_enrollment_template;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.student_list) {
            InquiryActivity.Companion.start(getContext());
            MarsUtils.onEvent("招生模板-学员领取列表");
        } else if (id == R.id.model_use_info) {
            H5PageLauncher.openDiscountPage(getContext());
            MarsUtils.onEvent("招生模板-模板使用说明");
        }
    }

    @Override
    public String getStatName() {
        // Fixed name returned for this screen's statistics.
        return "招生海报";
    }
}
