/*
 * Shows the school's student statistics in a tab fragment: a header with the total count, a gender
 * bar, and a ring chart of mock exam score ratios filtered by subject and period. Views are looked
 * up and wired in onInflated. Then one SchoolData is fetched asynchronously and kept in
 * schoolData, and every redraw goes through refreshUi, which reads only that cached object and the
 * two selection fields. Tab clicks change the selection and redraw without a new request. The
 * loading and loaded flags keep requests from overlapping and stop a refetch once data has
 * arrived, while load errors show an empty view whose retry starts the fetch again.
 */
package cn.callalin.android.mars.school.business.student;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import fragment.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.school.business.http.ExamScoreDataByDateModel;
import cn.callalin.android.mars.school.business.http.RatioDataModel;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.mars.uicore.view.chart.PercentBarView;
import cn.callalin.android.mars.uicore.view.chart.RingChartView;
import cn.callalin.android.ui.framework.view.EmptyView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 学员tab
 */
public class StudentFragment extends BaseFragment {


    /**
     * The current subject and period together pick which list of score ratios the ring chart
     * shows; they start at subject one, today.
     */
    public KemuCode selectedKemu = KemuCode.KEMU_1;
    public DayCode selectedDay = DayCode.DAY_0;
    public View kemu1Tab;
    public View kemu4Tab;
    public View day0Tab;
    public View day7Tab;
    public View day30Tab;
    /**
     * Hosts the loading tip and the empty or error view; showLoadError makes it invisible and
     * refreshUi makes it visible again.
     */
    public View tipsContainer;
    /**
     * The last successful response, null until the first load succeeds; refreshUi does nothing
     * while it is null.
     */
    public SchoolData schoolData;
    public CommonPageHeaderView header;
    public CommonPageHeaderPresenter headerPresenter;
    /**
     * Set after the first successful load; it stops setUserVisibleHint from fetching again.
     */
    public boolean loaded;
    /**
     * True while a request is in flight, so initData ignores repeat calls.
     */
    public boolean loading;
    public View genderContent;
    public PercentBarView genderBar;
    public View genderEmptyView;
    public RingChartView examRingChart;
    public View chartContent;
    public View chartEmptyView;

    /**
     * One listener is shared by all five tabs, which are told apart by view identity. Picking a
     * subject also resets the period to today, so switching from subject one over the last 30 days
     * to subject four shows subject four, today. After updating the selection, it logs an event
     * named for the combination and redraws from the cached data.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == kemu1Tab) {
                selectedKemu = KemuCode.KEMU_1;
                selectedDay = DayCode.DAY_0;
                MarsUtils.onEvent("学员成绩-科一模拟成绩-学员页");
            } else if (v == kemu4Tab) {
                selectedKemu = KemuCode.KEMU_4;
                selectedDay = DayCode.DAY_0;
                MarsUtils.onEvent("学员成绩-科四模拟成绩-学员页");
            } else if (v == day0Tab) {
                selectedDay = DayCode.DAY_0;
            } else if (v == day7Tab) {
                selectedDay = DayCode.DAY_7;
            } else if (v == day30Tab) {
                selectedDay = DayCode.DAY_30;
            }
            // The event follows the resulting selection, so a subject click also logs an event,
            // always with the today period.
            if(selectedKemu == KemuCode.KEMU_1) {
                if(selectedDay == DayCode.DAY_0) {
                    LogHelper.logEvent("学员入驻量-科一模拟成绩-今日");
                } else if(selectedDay == DayCode.DAY_7) {
                    LogHelper.logEvent("学员入驻量-科一模拟成绩-本周");
                } else if(selectedDay == DayCode.DAY_30) {
                    LogHelper.logEvent("学员入驻量-科一模拟成绩-近一月");
                }
            } else if(selectedKemu == KemuCode.KEMU_4) {
                if(selectedDay == DayCode.DAY_0) {
                    LogHelper.logEvent("学员入驻量-科四模拟成绩-今日");
                } else if(selectedDay == DayCode.DAY_7) {
                    LogHelper.logEvent("学员入驻量-科四模拟成绩-本周");
                } else if(selectedDay == DayCode.DAY_30) {
                    LogHelper.logEvent("学员入驻量-科四模拟成绩-近一月");
                }
            }
            refreshUi();
        }
    };

    /**
     * Ring slice colors, picked by the entry's index modulo 3, so a fourth entry reuses the first
     * color.
     */
    public int[] ringColors = new int[] {
            Color.parseColor("#FCB02D"),
            Color.parseColor("#F06D58"),
            Color.parseColor("#2CB1F9")
    };

    /**
     * Redraws every section from schoolData and the current selection. The chart part runs inside
     * a try, so any exception while reading score data ends in a toast; the header and gender
     * sections are already set by then.
     */
    private void refreshUi() {
        if (schoolData == null) {
            return;
        }
        // Clears any earlier error view and shows the container that showLoadError left invisible.
        EmptyTipsUtils.hideEmpty(tipsContainer);
        tipsContainer.setVisibility(View.VISIBLE);

        CommonPageHeaderDataModel headerDataModel = new CommonPageHeaderDataModel();
        headerDataModel.setTitle("累计入驻驾考宝典量");
        headerDataModel.setCount(schoolData.getStudentTotalCount());
        // The doubled percent sign prints a literal percent sign after the city rank value.
        headerDataModel.setDesc(String.format("今日新增： +%s                  超过本市%s%%驾校",
                schoolData.getStudentTodayCount(), schoolData.getStudentTotalCountCityRankPercent()));
        headerPresenter.bind(headerDataModel);

        if (selectedKemu == KemuCode.KEMU_1) {
            kemu1Tab.setSelected(true);
            kemu4Tab.setSelected(false);
        } else {
            kemu1Tab.setSelected(false);
            kemu4Tab.setSelected(true);
        }

        // With no gender entries, the bar is replaced by its empty view.
        if (CollectionUtils.isEmpty(schoolData.getStudentGenderRatio())) {
            genderContent.setVisibility(View.GONE);
            genderEmptyView.setVisibility(View.VISIBLE);
        } else {
            genderContent.setVisibility(View.VISIBLE);
            genderEmptyView.setVisibility(View.GONE);
            for (RatioDataModel model : schoolData.getStudentGenderRatio()) {
                // Only an entry with code 0 sets the bar. If several have code 0 the last one
                // wins, and if none does the bar keeps its earlier value. The value is cut, not
                // rounded: 56.78 times 10 is 567.8, the int cast gives 567, and dividing by 10f
                // gives 56.7.
                if (model.getCode() == 0) {
                    // 保留一位小数
                    genderBar.setPercent(((int) (model.getRatio() * 10)) / 10f);
                }
            }
        }

        try {
            ExamScoreDataByDateModel examScoreDataByDateModel;
            // Any selection other than subject four reads subject one's data.
            if (selectedKemu == KemuCode.KEMU_4) {
                examScoreDataByDateModel = schoolData.getStudentExamScoreRatio().getKemu4();
            } else {
                examScoreDataByDateModel = schoolData.getStudentExamScoreRatio().getKemu1();
            }
            // With no data for the subject, the chart is hidden and the method returns early, so
            // the period tabs keep whatever selection they showed before.
            if (examScoreDataByDateModel == null) {
                chartContent.setVisibility(View.GONE);
                chartEmptyView.setVisibility(View.VISIBLE);
                return;
            }

            if (selectedDay == DayCode.DAY_30) {
                day0Tab.setSelected(false);
                day7Tab.setSelected(false);
                day30Tab.setSelected(true);
            } else if (selectedDay == DayCode.DAY_7) {
                day0Tab.setSelected(false);
                day7Tab.setSelected(true);
                day30Tab.setSelected(false);
            } else {
                day0Tab.setSelected(true);
                day7Tab.setSelected(false);
                day30Tab.setSelected(false);
            }

            // Any period other than 7 or 30 reads the today list.
            List<RatioDataModel> data = null;
            if (selectedDay == DayCode.DAY_7) {
                data = examScoreDataByDateModel.getDay7();
            } else if (selectedDay == DayCode.DAY_30) {
                data = examScoreDataByDateModel.getDay30();
            } else {
                data = examScoreDataByDateModel.getDay0();
            }

            // Removes zero-count entries in place from the list the getter returned, before the
            // empty check, so a list holding only zero counts shows the empty view. A null list
            // throws here, and the catch below shows the toast.
            Iterator<RatioDataModel> it = data.iterator();
            while (it.hasNext()) {
                if (it.next().getCount() == 0) {
                    it.remove();
                }
            }

            if (CollectionUtils.isEmpty(data)) {
                chartContent.setVisibility(View.GONE);
                chartEmptyView.setVisibility(View.VISIBLE);
            } else {
                chartContent.setVisibility(View.VISIBLE);
                chartEmptyView.setVisibility(View.GONE);
                List<RingChartView.PercentData> itemList = new ArrayList<>();
                // Entries with ratio 0 or below are left out, but colors still follow the index in
                // data, so a skipped entry leaves a gap in the color cycle. Ratios are read as
                // percents: 45 becomes 0.45 of the ring.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRatio() > 0) {
                        itemList.add(new RingChartView.PercentData(
                                data.get(i).getName(),
                                data.get(i).getRatio() / 100f,
                                ringColors[i % 3]));
                    }
                }
                examRingChart.setData(itemList);
            }
        } catch (Exception e) {
            ToastUtils.showToast("数据出错，请重试");
        }
    }

    private void bindClickListeners() {
        kemu1Tab.setOnClickListener(tabClickListener);
        kemu4Tab.setOnClickListener(tabClickListener);
        day0Tab.setOnClickListener(tabClickListener);
        day7Tab.setOnClickListener(tabClickListener);
        day30Tab.setOnClickListener(tabClickListener);
    }

    private void initPresenter() {
        headerPresenter = new CommonPageHeaderPresenter(header);
    }

    /**
     * Starts one SchoolData request unless one is already running. The network call runs in
     * request(), and the other callbacks handle the result.
     */
    private void initData() {
        if (loading) {
            return;
        }
        loading = true;
        HttpApiHelper.executeAsync(new HttpCallback<SchoolData>() {
            @Override
            public SchoolData request() throws Exception {
                SchoolApi schoolApi = new SchoolApi();
                return schoolApi.getSchoolData();
            }

            @Override
            public void onSuccess(SchoolData model) {
                // The response may arrive after the fragment is detached. Then the data is dropped
                // and loaded stays false, so a later visible hint fetches again.
                if(!isAdded()) {
                    return;
                }
                schoolData = model;
                refreshUi();
                loaded = true;
            }

            @Override
            public void onFinish() {
                // Clearing the in-flight flag lets later initData calls, such as a retry, start a
                // new request.
                loading = false;
                TipsViewUtils.removeTips(tipsContainer, new TipsType[]{TipsType.LOADING});
            }

            @Override
            public void onRequestError(int code, String massage, ApiResponse response) {
                // Both failure paths run the base handling first and then show the retry view.
                super.onRequestError(code, massage, response);
                showLoadError();
            }

            @Override
            public void onRequestException(Exception e) {
                super.onRequestException(e);
                showLoadError();
            }
        });
    }

    /**
     * This must run before initPresenter and bindClickListeners, which use the header and tab
     * views found here.
     */
    private void initView() {
        tipsContainer = contentView.findViewById(R.id.tips_container);
        header = (CommonPageHeaderView) contentView.findViewById(R.id.header_view);
        genderBar = (PercentBarView) contentView.findViewById(R.id.top2_content_bar);
        genderContent = contentView.findViewById(R.id.top2_content_view);
        genderEmptyView = contentView.findViewById(R.id.top2_empty_view);

        examRingChart = (RingChartView) contentView.findViewById(R.id.ring_chart_view);
        chartContent = contentView.findViewById(R.id.bottom_content_view);
        chartEmptyView = contentView.findViewById(R.id.bottom_empty_view);

        kemu1Tab = contentView.findViewById(R.id.kemu1_tab);
        kemu4Tab = contentView.findViewById(R.id.kemu4_tab);
        day0Tab = contentView.findViewById(R.id.day0_tab);
        day7Tab = contentView.findViewById(R.id.day7_tab);
        day30Tab = contentView.findViewById(R.id.day30_tab);
    }

    /**
     * Hides the content area and shows an empty view. Its retry hides that view, puts up the
     * loading tip and calls initData again.
     */
    public void showLoadError() {
        tipsContainer.setVisibility(View.INVISIBLE);
        EmptyTipsUtils.showEmpty(tipsContainer, new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EmptyTipsUtils.hideEmpty(tipsContainer);
                TipsViewUtils.getTipsView(tipsContainer, TipsType.LOADING);
                initData();
            }
        });
    }

    public static StudentFragment newInstance() {
        Bundle args = new Bundle();
        StudentFragment fragment = new StudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            initData();
        }
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        initView();
        initPresenter();
        bindClickListeners();
        initData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_school_student;
    }

    public enum KemuCode {
        KEMU_1,
        KEMU_4
    }

    public enum DayCode {
        DAY_0,
        DAY_7,
        DAY_30
    }
}
