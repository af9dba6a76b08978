/*
 * Lists the kinds of tips and builds a Tips for each. The layout-backed kinds inflate their
 * layout, while EMPTY overrides createTips to wrap an EmptyView. TipsViewUtils uses each
 * constant's ordinal as the tips view id.
 */
package cn.callalin.android.mars.core.ui.tips;

import android.content.Context;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.view.EmptyView;

public enum TipsType {
    LOADING(R.layout.ui_framework__view_loading_animation),
    LOADING_MORE(R.layout.ui_framework__view_bottom_loading_more),
    NO_MORE(R.layout.ui_framework__view_list_no_more_data),
    EMPTY {
        @Override
        public Tips createTips(Context context) {
            return new Tips(EmptyView.newInstance(context));
        }
    };

    private int layoutResId;

    /**
     * Used only by EMPTY, which leaves layoutResId at 0 and never reads it because it overrides
     * createTips.
     */
    TipsType() {
    }

    TipsType(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public Tips createTips(Context context) {
        return new Tips(context, this.layoutResId);
    }
}
