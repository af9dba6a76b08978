/*
 * Lays out the home menu as a top row and a bottom row of MenuItemViews and binds menu models to
 * them. On inflation it binds the default items at once, then loads menu items through DataUtils
 * and binds again when they arrive. Each child is bound by a new MenuItemPresenter, which sets the
 * child's label, icon, badge and click.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.model.MenuItemModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.presenter.MenuItemPresenter;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MenuItemView;
import cn.callalin.android.mars.refactor.business.explore.utils.DataUtils;
import cn.callalin.android.mars.refactor.common.callback.DataCallback;

import java.util.List;

public class HomeMenuContainerView extends LinearLayout {
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;

    public HomeMenuContainerView(Context context) {
        super(context);
    }

    public HomeMenuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
    }

    private void initView() {
        topContainer = (LinearLayout) findViewById(R.id.container_top);
        bottomContainer = (LinearLayout) findViewById(R.id.container_bottom);
        // Binding null here shows the default menu until the loaded items replace it.
        bind(null);
    }

    private void initData() {
        DataUtils.loadMenuItems(new DataCallback() {
            @Override
            public void onLoaded(Object o) {
                // The callback payload is cast without a check, so it must be a List of
                // MenuItemModel.
                onItemsLoaded((List<MenuItemModel>) o);
            }

            public void onItemsLoaded(List<MenuItemModel> items) {
                bind(items);
            }
        });
    }

    private void bind(List<MenuItemModel> items) {
        // Fall back to the default menu when fewer than four items are available
        if (CollectionUtils.isEmpty(items) || items.size() < 4) {
            items = DataUtils.getDefaultMenuItems();
        }
        // The default list must itself hold at least four items, or subList(0, 4) throws.
        List<MenuItemModel> topItems = items.subList(0, 4);
        List<MenuItemModel> bottomItems = items.subList(4, items.size());

        for (int i = 0; i < topContainer.getChildCount() && i < topItems.size(); i++) {
            View child = topContainer.getChildAt(i);
            if (child instanceof MenuItemView) {
                new MenuItemPresenter((MenuItemView) child).bindItem(topItems.get(i));
            }
        }

        // With exactly four items the bottom row has nothing to show, so it is hidden.
        if (items.size() < 5) {
            bottomContainer.setVisibility(GONE);
        } else {
            // Every bottom child is cast to MenuItemView without a check. Children past the loaded
            // items get a null item, which empties them; e.g. six items and four bottom children
            // bind two children and empty two.
            for (int i = 0; i < bottomContainer.getChildCount(); i++) {
                View child = bottomContainer.getChildAt(i);
                if (i >= bottomItems.size()) {
                    new MenuItemPresenter((MenuItemView) child).bindItem(null);
                } else {
                    new MenuItemPresenter((MenuItemView) child).bindItem(bottomItems.get(i));
                }
            }
        }
    }
}
