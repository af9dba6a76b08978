/*
 * Shows a school's exposure statistics: a header with totals, a line chart of recent daily counts,
 * today's count and a ring chart of traffic sources. onInflated finds the views, builds the header
 * presenter from the header view it found, and then starts an asynchronous load of SchoolData.
 * When the data arrives, it is stored in schoolData and bindData fills every section. Each chart
 * section switches between its container and its empty view.
 */
package cn.callalin.android.mars.school.business.main.detail.fragment;

import cn.callalin.android.core.utils.CollectionUtils;

import fragment.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.school.business.http.CountDataModel;
import cn.callalin.android.mars.school.business.http.RatioDataModel;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;
import cn.callalin.android.mars.uicore.view.chart.LineChartView;
import cn.callalin.android.mars.uicore.view.chart.PercentBarView;
import cn.callalin.android.mars.uicore.view.chart.RingChartView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SchoolViewDetailFragment extends BaseFragment {

    public CommonPageHeaderView header;
    public CommonPageHeaderPresenter headerPresenter;

    public LineChartView lineChart;
    public View chartContainer;
    public View chartEmptyView;

    public TextView todayCountText;

    public PercentBarView percentBarView;
    public RingChartView ringChart;
    public View ratioContainer;
    public View ratioEmptyView;

    public SchoolData schoolData;

    /**
     * Ring segments take their colors from this array in turn, so the fourth index reuses the
     * first color.
     */
    public int[] ringColors = new int[]{Color.parseColor("#FCB02D"),
            Color.parseColor("#F06D58"),
            Color.parseColor("#2CB1F9")};

    public static SchoolViewDetailFragment newInstance() {
        Bundle bundle = new Bundle();
        SchoolViewDetailFragment fragment = new SchoolViewDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        // initView must run before initPresenter, because the presenter is built from the header
        // view that initView looks up.
        initView();
        initPresenter();
        initEvents();
        initData();
    }

    private void initPresenter() {
        headerPresenter = new CommonPageHeaderPresenter(header);
    }

    private void initView() {
        header = (CommonPageHeaderView) contentView.findViewById(2131363504);

        lineChart = (LineChartView) contentView.findViewById(2131364413);
        chartContainer = contentView.findViewById(2131363422);
        chartEmptyView = contentView.findViewById(2131363423);

        todayCountText = (TextView) contentView.findViewById(2131366577);

        ringChart = (RingChartView) contentView.findViewById(2131365798);
        ratioContainer = contentView.findViewById(2131365800);
        ratioEmptyView = contentView.findViewById(2131365801);

    }

    private void initEvents() {

    }

    private void initData() {
        HttpApiHelper.executeAsync(new HttpCallback<SchoolData>() {
            @Override
            public void onSuccess(SchoolData schoolData) {
                // The response can arrive after the fragment has left its activity; in that case
                // binding is skipped.
                if (!isAdded()) {
                    return;
                }
                SchoolViewDetailFragment.this.schoolData = schoolData;
                refreshData(SchoolViewDetailFragment.this);
            }

            @Override
            public SchoolData request() throws Exception {
                return new SchoolApi().getSchoolData();
            }
        });
    }

    public static void refreshData(SchoolViewDetailFragment fragment) {
        fragment.bindData();
    }

    private void bindData() {
        // This check also covers a null response passed to onSuccess.
        if (schoolData == null) {
            return;
        }

        CommonPageHeaderDataModel headerDataModel = new CommonPageHeaderDataModel();
        headerDataModel.setTitle("本驾校网络曝光量");
        headerDataModel.setCount(schoolData.getViewTotalCount());
        // %% prints a literal percent sign after the city rank value; both values are inserted
        // with %s.
        headerDataModel.setDesc(String.format("今日新增： +%s                  超过本市%s%%驾校",
                schoolData.getViewTodayCount(),
                schoolData.getViewTotalCountCityRankPercent()));

        headerPresenter.bind(headerDataModel);

        // 为线图准备数据
        List<LineChartView.LineData> lineChartDataList = new ArrayList<>();
        List<CountDataModel> recentViewDayCount = schoolData.getRecentViewDayCount();
        // An empty daily list shows the empty view instead of the chart, and the chart data is
        // left untouched.
        if (CollectionUtils.isEmpty(recentViewDayCount)) {
            chartContainer.setVisibility(View.GONE);
            chartEmptyView.setVisibility(View.VISIBLE);
        } else {
            chartContainer.setVisibility(View.VISIBLE);
            chartEmptyView.setVisibility(View.GONE);
            for (int i = 0; i < recentViewDayCount.size(); i++) {
                CountDataModel countDataModel = recentViewDayCount.get(i);
                String lable = String.valueOf(countDataModel.getDate());
                // Only even positions keep their date label. With five days, labels appear at 0, 2
                // and 4, while 1 and 3 are blank. Every point keeps its count.
                if (i % 2 != 0) {
                    lable = "";
                }
                LineChartView.LineData lineData = new LineChartView.LineData(lable, countDataModel.getCount());
                lineChartDataList.add(lineData);
            }
            lineChart.setData(lineChartDataList);
        }

        // 绑定今日浏览量
        todayCountText.setText(String.valueOf(schoolData.getViewTodayCount()));

        // 流量来源占比  - 过滤掉0的数据
        List<RatioDataModel> jiaxiaoViewSourceRatio = schoolData.getJiaxiaoViewSourceRatio();
        // Removal works on the list held by schoolData itself, so zero-count sources are also gone
        // for any later bindData call.
        Iterator<RatioDataModel> iterator = jiaxiaoViewSourceRatio.iterator();
        while (iterator.hasNext()) {
            RatioDataModel next = iterator.next();
            if (next.getCount() == 0L) {
                iterator.remove();
            }
        }
        // If every source had a count of 0, the filtered list is empty and the empty view is
        // shown.
        if (CollectionUtils.isEmpty(jiaxiaoViewSourceRatio)) {
            ratioContainer.setVisibility(View.GONE);
            ratioEmptyView.setVisibility(View.VISIBLE);
        } else {
            ratioContainer.setVisibility(View.VISIBLE);
            ratioEmptyView.setVisibility(View.GONE);

            List<RingChartView.PercentData> ringChartDataList = new ArrayList<>();
            for (int i = 0; i < jiaxiaoViewSourceRatio.size(); i++) {
                // Sources with a ratio of 0 or below are skipped. Colors still follow each entry's
                // index in the filtered list, so a skipped entry leaves a gap in the color cycle.
                if (jiaxiaoViewSourceRatio.get(i).getRatio() > 0.0F) {
                    // Ratios are divided by 100, so a ratio of 25 becomes the fraction 0.25 for
                    // the chart.
                    ringChartDataList.add(new RingChartView.PercentData(jiaxiaoViewSourceRatio.get(i).getName(), jiaxiaoViewSourceRatio.get(i).getRatio() / 100.0F, ringColors[i % ringColors.length]));
                }
            }
            ringChart.setData(ringChartDataList);
        }

    }

    @Override
    public int getLayoutResId() {
        return 2131560204;
    }
}
