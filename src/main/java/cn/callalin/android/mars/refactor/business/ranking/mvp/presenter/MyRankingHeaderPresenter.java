/*
 * Drives the two-tab rank header. A model supplies a city rank and a school rank, which fill the
 * pager, and tapping either header label switches the page. A page-change listener keeps the
 * labels' selected state in step and forwards each page index to an optional
 * OnHeaderPagerSelectListener. That listener must be set before bind to hear the initial page.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.mars.refactor.business.ranking.mvp.adapter.MyRankingAdapter;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankHeaderView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyRankingHeaderPresenter extends BasePresenter<MyRankHeaderView, MyRankPageModel> {
    /**
     * Pager data, cleared and refilled on each bind: index 0 is the city rank and index 1 is the
     * school rank.
     */
    private final List<MyRankPageModel.MyRankModel> rankModels = new ArrayList<>();
    /**
     * 当前选中的ViewPager Item
     */
    private int selectedIndex = 0;
    private MyRankingAdapter adapter = new MyRankingAdapter();
    private OnHeaderPagerSelectListener selectListener;
    /**
     * The listener last added to the pager, kept so that a rebind can remove it before adding a
     * new one instead of stacking listeners.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public MyRankingHeaderPresenter(MyRankHeaderView view) {
        super(view);
        // The city label starts selected to match the initial page 0.
        view.getCityRank().setSelected(true);
    }

    public void setOnHeaderPagerSelectListener(OnHeaderPagerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void bind(MyRankPageModel model) {
        renderRank(model);
    }

    /**
     * A null model leaves the view and all listeners unchanged.
     */
    public void renderRank(MyRankPageModel model) {
        if (model != null) {
            rankModels.clear();
            rankModels.add(model.getCityRank());
            rankModels.add(model.getJiaxiaoRank());

            view.getViewPager().setAdapter(adapter);
            view.getViewPager().setScrollable(false);
            adapter.setData(rankModels);
            // This restores the tab last tapped. For example, after a tap on the school label
            // selectedIndex is 1, so new data reopens on page 1. The select listener is then told
            // directly with that index.
            view.getViewPager().setCurrentItem(selectedIndex);
            if (selectListener != null) {
                selectListener.onPagerSelected(selectedIndex);
            }

            if (pageChangeListener != null) {
                view.getViewPager().removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Any position other than 0 counts as the school tab.
                    view.getCityRank().setSelected(position == 0);
                    view.getSchoolRank().setSelected(position != 0);

                    if (selectListener != null) {
                        selectListener.onPagerSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            view.getViewPager().addOnPageChangeListener(pageChangeListener);

            view.getCityRank().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getViewPager().setCurrentItem(0);
                    // Only these clicks update selectedIndex, not onPageSelected, so it holds the
                    // last tapped tab.
                    selectedIndex = 0;
                }
            });

            view.getSchoolRank().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getViewPager().setCurrentItem(1);
                    selectedIndex = 1;
                }
            });
        }
    }


    /**
     * Receives the index of the shown page: 0 for city, 1 for school.
     */
    public interface OnHeaderPagerSelectListener {
        void onPagerSelected(int pagerIndex);
    }

}
