/*
 * Builds the four tabs of the school detail page (sign-up, coach, fields, introduction) into one
 * container and switches between them. bind creates each tab's content in turn, either a no-data
 * placeholder or a content view filled by that tab's own presenter. Each result is stored in
 * contentViews at the tab's index constant. After that it hides every content view, selects
 * sign-up and gives each tab header a click that calls selectTab. tabItems and contentViews share
 * the indices SIGN_UP through INTRODUCE, so the header order in the constructor must match those
 * constants.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import app.presenter.BasePresenter2;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.TrainField;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.MarsSchoolDetailNoDataView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailSelectItemView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.SchoolDetailTabView;
import cn.callalin.android.mars.core.location.LocationManager;

import java.util.Collections;
import java.util.Comparator;

/**
 * 驾校详情-Tab部分
 */
public class SchoolDetailTabPresenter extends BasePresenter2<SchoolDetailTabView, JiaXiaoDetailList> {

    /**
     * Must equal the number of tab headers and index constants, since both arrays and the hide
     * loop use it.
     */
    public static final int TAB_COUNT = 4;

    public static final int SIGN_UP = 0;
    public static final int COACH = 1;
    public static final int TRAIN_FIELD = 2;
    public static final int INTRODUCE = 3;

    /**
     * Tab headers, indexed by the tab constants.
     */
    public SchoolDetailSelectItemView[] tabItems;
    /**
     * Content view of each tab, filled during bind. Entries stay null until then.
     */
    public View[] contentViews;

    //当前选中项
    public int selectedIndex = -1;

    //未选中字体颜色
    public int unselectedTextColor = 0xff666666;

    //选中时字体颜色
    public int selectedTextColor = 0xff333333;

    public SchoolDetailTabPresenter(SchoolDetailTabView view) {
        super(view);

        // The order here fixes which header each constant refers to: the sign-up header at 0
        // through the introduction header at 3.
        tabItems = new SchoolDetailSelectItemView[]{
                view.getSignUp(),
                view.getCoach(),
                view.getTrainField(),
                view.getIntroduce()
        };
        // Only sized here. selectTab reads these entries, so it must not run before bind has
        // filled them.
        contentViews = new View[TAB_COUNT];
    }

    private void selectTab(int index) {
        // Reselecting the current tab does nothing. Otherwise the new tab is highlighted first and
        // the previous one, if any, is reset. For example, going from 0 to 2 makes tab 2 bold and
        // visible, returns tab 0 to normal and hidden, and leaves selectedIndex at 2.
        if (index == selectedIndex) {
            return;
        }
        SchoolDetailSelectItemView item = tabItems[index];
        item.getTv().setTextColor(selectedTextColor);
        item.getLine().setVisibility(View.VISIBLE);
        item.getTv().setTypeface(Typeface.DEFAULT_BOLD);
        contentViews[index].setVisibility(View.VISIBLE);

        // A selectedIndex of -1 means nothing is selected yet, so the first call has no previous
        // tab to reset.
        if (selectedIndex != -1) {
            tabItems[selectedIndex].getTv().setTextColor(unselectedTextColor);
            tabItems[selectedIndex].getLine().setVisibility(View.INVISIBLE);
            tabItems[selectedIndex].getTv().setTypeface(Typeface.DEFAULT);
            contentViews[selectedIndex].setVisibility(View.GONE);
        }

        selectedIndex = index;
    }

    /**
     * 绑定[报名]tab
     */
    private void bindSignUpTab(final JiaXiaoDetail detail) {
        // The placeholder is used only when there are neither courses nor marketing activities. If
        // only activities exist, the sign-up presenter still runs.
        if (CollectionUtils.isEmpty(detail.getCourses()) && CollectionUtils.isEmpty(detail.getMarketingActivityList())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无报名信息");
            view.getContainer().addView(noDataView);
            contentViews[SIGN_UP] = noDataView;
            return;
        }

        SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.newInstance(view.getContainer());
        view.getContainer().addView(contentView);

        //绑定数据
        SchoolDetailSignUpPresenter presenter = new SchoolDetailSignUpPresenter(contentView);
        presenter.bind(detail);

        //保存到数组中
        contentViews[SIGN_UP] = contentView;
    }

    /**
     * 绑定[教练]tab
     */
    private void bindCoachTab(final JiaXiaoDetail detail) {
        if (CollectionUtils.isEmpty(detail.getRankCoachList())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无教练信息");
            view.getContainer().addView(noDataView);
            contentViews[COACH] = noDataView;
            return;
        }

        SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.newInstance(view.getContainer());
        view.getContainer().addView(contentView);

        //教练模块bindData
        SchoolDetailCoachPresenter presenter = new SchoolDetailCoachPresenter(contentView);
        presenter.bind(detail);

        //保存到数组中
        contentViews[COACH] = contentView;
    }

    /**
     * 绑定[培训场]tab
     *
     * @param detail 驾校详情
     */
    private void bindTrainFieldTab(final JiaXiaoDetail detail) {
        // The placeholder is chosen from the two count fields, not from the sizes of the field
        // lists.
        if (detail.getTrainFieldCount() == 0 && detail.getExamFieldCount() == 0) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无场地信息");
            view.getContainer().addView(noDataView);
            contentViews[TRAIN_FIELD] = noDataView;
            return;
        }

        // 训练场按照距离排序,距离最近的为最优先
        Collections.sort(detail.getTrainFields(), new DistanceComparator());
        // 距离最近的进行标记
        if (LocationManager.getInstance().getCurrentLocation() != null && CollectionUtils.isNotEmpty(detail.getTrainFields())) {
            detail.getTrainFields().get(0).setNearest(true);
        }

        SchoolDetailSelectContentView contentView = SchoolDetailSelectContentView.newInstance(view.getContainer());
        view.getContainer().addView(contentView);

        //训练场模块bindData
        SchoolDetailTrainFieldPresenter presenter = new SchoolDetailTrainFieldPresenter(contentView);
        presenter.bind(detail);

        //保存到数组中
        contentViews[TRAIN_FIELD] = contentView;
    }

    private class DistanceComparator implements Comparator<TrainField> {
        @Override
        public int compare(TrainField field1, TrainField field2) {
            // Sorts ascending by distance: for 300 and 1200 the result is -900, so 300 comes
            // first.
            return field1.getDistance() - field2.getDistance();
        }
    }

    /**
     * 绑定[简介]tab
     */
    private void bindIntroduceTab(JiaXiaoDetail detail) {
        // An empty introduction gets the placeholder instead of the introduction view.
        if (StringUtils.isEmpty(detail.getIntroduction())) {
            MarsSchoolDetailNoDataView noDataView = createNoDataView(view.getContainer(), "暂无简介信息");
            view.getContainer().addView(noDataView);
            contentViews[INTRODUCE] = noDataView;
            return;
        }

        SchoolDetailIntroduceView introduceView = SchoolDetailIntroduceView.newInstance(view.getContainer());
        view.getContainer().addView(introduceView);

        //设置数据
        SchoolDetailIntroducePresenter presenter = new SchoolDetailIntroducePresenter(introduceView);
        presenter.bind(detail);

        //保存到数组中
        contentViews[INTRODUCE] = introduceView;
    }

    private MarsSchoolDetailNoDataView createNoDataView(ViewGroup container, String text) {
        // Creates the placeholder under the container without adding it. Callers add it and store
        // it themselves.
        MarsSchoolDetailNoDataView view = MarsSchoolDetailNoDataView.newInstance(container);
        view.getTvContent().setText(text);
        return view;
    }

    @Override
    public void bind(JiaXiaoDetailList model) {
        // Without a school record no tabs are built and no header listeners are attached.
        if (null == model || null == model.getJiaxiaoDetail()) return;

        // The call order fixes the order of the children in the container: sign-up, coach, fields,
        // introduction.
        bindSignUpTab(model.getJiaxiaoDetail());
        bindCoachTab(model.getJiaxiaoDetail());
        bindTrainFieldTab(model.getJiaxiaoDetail());
        bindIntroduceTab(model.getJiaxiaoDetail());

        //先将所有tabViews置为隐藏
        for (int i = 0; i < TAB_COUNT; i++) {
            // Hiding every content view first means selectTab only has to show the one it selects.
            if (contentViews[i] != null) {
                contentViews[i].setVisibility(View.GONE);
            }
        }
        //选中第1个Tab
        selectTab(SIGN_UP);

        int length = tabItems.length;
        for (int i = 0; i < length; i++) {
            // Each listener captures its own copy of the index.
            final int position = i;
            tabItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
    }
}
