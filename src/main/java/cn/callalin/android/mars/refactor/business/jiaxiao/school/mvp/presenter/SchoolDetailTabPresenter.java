/*
 * Drives a four-tab section of a school detail screen: sign-up, coaches, training fields and
 * introduction. showTabs builds the content for all four tabs up front, each either as a view
 * filled by a child presenter or as a placeholder view. It adds each one to a single container and
 * records it in tabContents at its tab's index. It then hides all of them and selects the sign-up
 * tab. Tab clicks call selectTab, which swaps the styling of the header items and the visibility
 * of the content views; selectedTab holds the current index.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.TrainField;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.MarsSchoolDetailNoDataView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailSelectItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailTabView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.Collections;
import java.util.Comparator;

public class SchoolDetailTabPresenter extends MvpPresenter<SchoolDetailTabView, JiaXiaoDetailList> {

    /**
     * Indexes shared by tabItems and tabContents; the constructor fills tabItems in this same
     * order.
     */
    private static final int SIGN_UP = 0,
            COACH = 1,
            TRAIN_FIELD = 2,
            INTRODUCE = 3,
            TAB_COUNT = 4;

    /**
     * -1 means no tab is selected yet, so the first selectTab has no previous tab to reset.
     */
    private int selectedTab = -1;
    private int selectedTextColor = 0xff333333;
    private int normalTextColor = 0xff666666;
    private SchoolDetailSelectItemView tabItems[];
    private View tabContents[];

    public SchoolDetailTabPresenter(SchoolDetailTabView view) {
        super(view);
        tabItems = new SchoolDetailSelectItemView[]{view.getSignUp(), view.getCoach(),
                view.getTrainField(), view.getIntroduce()};
        // Filled by showTabs; selectTab expects the slot for its index to be set.
        tabContents = new View[TAB_COUNT];
    }

    @Override
    public void bind(final JiaXiaoDetailList model) {
        showTabs(model);
    }

    public void showTabs(final JiaXiaoDetailList model) {
        if (model == null || model.getJiaxiaoDetail() == null) {
            return;
        }

        // All four slots must hold content before selectTab runs, since it reads
        // tabContents[index] without a null check.
        showSignUpSection(model.getJiaxiaoDetail());
        showCoaches(model.getJiaxiaoDetail());
        showTrainFields(model.getJiaxiaoDetail());
        showIntroduce(model.getJiaxiaoDetail());

        // Each content view starts hidden, so only the selected one is visible after the next
        // step.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (tabContents[i] != null) {
                tabContents[i].setVisibility(View.GONE);
            }
        }
        selectTab(SIGN_UP);

        for (int i = 0, tabItemsLength = tabItems.length; i < tabItemsLength; i++) {
            final int position = i;
            // Each listener captures its own final copy of the loop index.
            tabItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
    }

    private void showIntroduce(final JiaXiaoDetail detail) {
        // A placeholder is shown when there is no introduction text; otherwise an introduce view
        // is filled by its own presenter.
        if (StringUtils.isEmpty(detail.getIntroduction())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无简介信息");
            view.getContainer().addView(noDataView);
            tabContents[INTRODUCE] = noDataView;
        } else {
            SchoolDetailIntroduceView introduceView = SchoolDetailIntroduceView.inflate(view.getContainer());
            view.getContainer().addView(introduceView);
            new SchoolDetailIntroducePresenter(introduceView).showIntroduction(detail);
            tabContents[INTRODUCE] = introduceView;
        }
    }

    private void showTrainFields(final JiaXiaoDetail detail) {
        // The placeholder appears only when both the training and exam field counts are 0; either
        // one being non-zero is enough to build the list.
        if (detail.getTrainFieldCount() == 0 && detail.getExamFieldCount() == 0) {
            MarsSchoolDetailNoDataView nodata = createNoDataView(view.getContainer(), "暂无场地信息");
            view.getContainer().addView(nodata);
            tabContents[TRAIN_FIELD] = nodata;
        } else {
            // Sorts the list returned by getTrainFields by ascending distance before the nearest
            // flag is set and the child presenter reads it.
            Collections.sort(detail.getTrainFields(), new DistanceComparator());
            // With a known location, the first field after sorting by distance is the nearest one
            if (LocationManager.getInstance().getLastLocation() != null && CollectionUtils.isNotEmpty(detail.getTrainFields())) {
                detail.getTrainFields().get(0).setNearest(true);
            }
            SchoolDetailSelectContentView trainFieldView = SchoolDetailSelectContentView.inflate(view.getContainer());
            view.getContainer().addView(trainFieldView);
            new SchoolDetailTrainFieldPresenter(trainFieldView).showDetail(detail);
            tabContents[TRAIN_FIELD] = trainFieldView;
        }
    }

    private void showCoaches(final JiaXiaoDetail detail) {
        // The coach tab depends only on whether the ranked coach list is empty.
        if (CollectionUtils.isEmpty(detail.getRankCoachList())) {
            MarsSchoolDetailNoDataView nodata = createNoDataView(view.getContainer(), "暂无教练信息");
            view.getContainer().addView(nodata);
            tabContents[COACH] = nodata;
        } else {
            SchoolDetailSelectContentView selectContentView = SchoolDetailSelectContentView.inflate(view.getContainer());
            view.getContainer().addView(selectContentView);
            new SchoolDetailCoachPresenter(selectContentView).showCoaches(detail);
            tabContents[COACH] = selectContentView;
        }
    }

    private void showSignUpSection(final JiaXiaoDetail detail) {
        // The sign-up tab shows content when either courses or marketing activities exist; it gets
        // the placeholder only when both are empty.
        if (CollectionUtils.isEmpty(detail.getCourses()) && CollectionUtils.isEmpty(detail.getMarketingActivityList())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无报名信息");
            view.getContainer().addView(noDataView);
            tabContents[SIGN_UP] = noDataView;
        } else {
            SchoolDetailSelectContentView contentLayout = SchoolDetailSelectContentView.inflate(view.getContainer());
            view.getContainer().addView(contentLayout);
            new SchoolDetailSignUpPresenter(contentLayout).showSignUp(detail);
            tabContents[SIGN_UP] = contentLayout;
        }
    }

    private MarsSchoolDetailNoDataView createNoDataView(ViewGroup container, String text) {
        MarsSchoolDetailNoDataView noDataView = MarsSchoolDetailNoDataView.inflate(container);
        noDataView.getTvContent().setText(text);
        return noDataView;
    }

    /**
     * Selecting the current tab again does nothing. Otherwise the new tab is styled first, and
     * then any previously selected tab is restyled and its content hidden. For example, going from
     * 0 to 2 turns tab 2 bold with its line shown, and tab 0 goes back to normal.
     */
    private void selectTab(int index) {
        if (index == selectedTab) {
            return;
        }
        SchoolDetailSelectItemView selectItemView = tabItems[index];
        selectItemView.getTv().setTextColor(selectedTextColor);
        selectItemView.getLine().setVisibility(View.VISIBLE);
        selectItemView.getTv().setTypeface(Typeface.DEFAULT_BOLD);
        tabContents[index].setVisibility(View.VISIBLE);

        // The old tab's line becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (selectedTab != -1) {
            tabItems[selectedTab].getTv().setTextColor(normalTextColor);
            tabItems[selectedTab].getLine().setVisibility(View.INVISIBLE);
            tabItems[selectedTab].getTv().setTypeface(Typeface.DEFAULT);
            tabContents[selectedTab].setVisibility(View.GONE);
        }

        selectedTab = index;
    }

    private class DistanceComparator implements Comparator<TrainField> {
        @Override
        public int compare(TrainField o1, TrainField o2) {
            // Orders by ascending distance using the difference of the two distances, so a nearer
            // field sorts first.
            return o1.getDistance() - o2.getDistance();
        }
    }

}
