/*
 * Shows a paged two-column grid of recruitment templates for one mode, poster or activity. The
 * mode comes from the fragment arguments in onCreate. It then drives three things: which views
 * initViews hides, which adapter createAdapter builds, and which templates the PageFetcher asks
 * TemplateHttpHelper for. The first non-empty page gets a summary header ahead of its items. Two
 * buttons lead to the student list and the template usage page.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.RecruitTemplateRecyclerAdapter;
import cn.callalin.android.mars.coach.business.microschool.coach.http.TemplateHttpHelper;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.BaseEnrollmentTemplateModel;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateData;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateHeaderModel;
import cn.callalin.android.mars.coach.common.recycle_view.GridSpacesItemDecoration;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.activity.UrlRouter;

public class InquiryDailyTemplateFragment extends MarsAsyncLoadRecyclerListFragment<BaseEnrollmentTemplateModel> implements View.OnClickListener {

    /**
     * This key differs from the activity's extra key, so only newInstance should fill these
     * arguments.
     */
    public final static String RECRUIT_TYPE_KEY = "RECRUIT_TYPE";
    public RecruitTemplateRecyclerAdapter adapter;
    /**
     * Stays at poster mode if no arguments were supplied.
     */
    public int recruitType = InquiryDailyTemplateActivity.TYPE_POSTER;

    public static InquiryDailyTemplateFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(RECRUIT_TYPE_KEY, type);
        InquiryDailyTemplateFragment fragment = new InquiryDailyTemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mars_fragment_common_refresh_data_list;
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public String getStatName() {
        return "招生海报";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, the mode keeps its field default.
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when the key is absent, and 0 is TYPE_POSTER, so a bundle without the
        // key also means poster mode.
        recruitType = bundle.getInt(RECRUIT_TYPE_KEY);
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        rootView.findViewById(R.id.btn_my_student).setOnClickListener(this);
        rootView.findViewById(R.id.btn_template_useage).setOnClickListener(this);

        // Pull-to-refresh is turned off, so loading only happens through the base class's paging.
        setRefreshEnabled(false);

        // Two columns, with 15dp spacing between cells and 30dp on the left side, both converted
        // to pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int space = DensityUtils.dip2px(15);
        int leftSpace = DensityUtils.dip2px(30);
        recyclerView.addItemDecoration(new GridSpacesItemDecoration(space, leftSpace, 0, true));

        // Poster mode hides the tips text and the usage button. Activity mode keeps both, so only
        // activity mode can trigger the usage branch in onClick.
        if (recruitType == InquiryDailyTemplateActivity.TYPE_POSTER) {
            rootView.findViewById(R.id.tv_tips).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_template_useage).setVisibility(View.GONE);
        }
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // The adapter is built once and reused, and it captures recruitType at that moment, so the
        // mode must already be read from the arguments.
        if (adapter == null) {
            adapter = new RecruitTemplateRecyclerAdapter(recruitType);
        }
        return adapter;
    }

    @Override
    public PageFetcher<BaseEnrollmentTemplateModel> createDataSource() {
        return new PageFetcher<BaseEnrollmentTemplateModel>() {
            @Override
            public List<BaseEnrollmentTemplateModel> fetch(PageModel pageModel) {
                EnrollmentTemplateData responseData =
                        TemplateHttpHelper.getEnrollmentTemplateByType(recruitType, pageModel.getPage(), pageModel.getPageSize());
                if (responseData != null) {
                    List<BaseEnrollmentTemplateModel> models = new ArrayList<>();
                    // The header is added only on page 0 and only when that page has items. For
                    // example, page 0 with 10 templates yields 11 models with the header first,
                    // while page 1 with 10 templates yields just those 10.
                    if (pageModel.getPage() == 0 && CollectionUtils.isNotEmpty(responseData.getItemList())) {
                        models.add(new EnrollmentTemplateHeaderModel(responseData.getUserCount(), responseData.getClueCount(), responseData.getJiaxiaoCount()));
                    }
                    // Inserting at models.size() appends, so the templates come after any header.
                    models.addAll(models.size(), responseData.getItemList());
                    return models;
                }
                // A null response returns null rather than an empty list, and the base fetch
                // handling has to deal with that case.
                return null;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, so the two buttons found in initViews are the only
        // ones handled.
        int id = v.getId();
        if (id == R.id.btn_my_student) {
            UrlRouter.navigate("http://jiaxiao.nav.callalin.cn/coach/inquiry?tab=0&tabIndex=1");
            MarsUtils.onEvent("招生模板-学员领取列表");
        } else if (id == R.id.btn_template_useage) {
            H5PageLauncher.openDiscountPage(getContext());
            MarsUtils.onEvent("招生模板-模板使用说明");
        }
    }
}
