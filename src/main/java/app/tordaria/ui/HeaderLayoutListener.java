/*
 * Runs once, after the first layout pass, to size the collapsing header. It derives the header
 * height from the header layout plus a 16:9 video area and sets the list top margin from the title
 * and tab bars. It then pushes both values to each article page already in the fragment's list.
 */
package app.tordaria.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.core.config.CallalinConfig;

import cn.callalin.android.core.utils.CollectionUtils;


/**
 * 初始化HeaderView的Layout监听器
 */
public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TordaRiaFragment fragment;
    public final View rootView;

    public HeaderLayoutListener(TordaRiaFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // 在初始加载时执行
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The video is taken as full screen width at 16:9, e.g. 1080px wide gives 1080 * 9 / 16 =
        // 607, with integer division dropping the .5.
        final int videoHeight = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
        int collapsedHeaderHeight = TordaRiaFragment.getHeaderLayout(fragment).getMeasuredHeight() + videoHeight;
        // The stored height leaves out the title bar. With a 300px header layout, a 607px video
        // and a 150px title bar, it is 757.
        TordaRiaFragment.setHeaderHeight(fragment, collapsedHeaderHeight - TordaRiaFragment.getTitleBarHeight(fragment));
        // The lists start below the title bar and tab bar stacked together.
        TordaRiaFragment.setListMarginTop(fragment, TordaRiaFragment.getTitleBarHeight(fragment) + TordaRiaFragment.getTabBar(fragment).getMeasuredHeight());
        if (CollectionUtils.isNotEmpty(TordaRiaFragment.getFragments(fragment))) {
            for (TordaRiaFragment.ArticlePage item : TordaRiaFragment.getFragments(fragment)) {
                item.setHeaderHeight(TordaRiaFragment.getPageHeaderHeight(fragment));
                item.setListTopMargin(TordaRiaFragment.getListTopMargin(fragment));
            }
        }
    }
}
