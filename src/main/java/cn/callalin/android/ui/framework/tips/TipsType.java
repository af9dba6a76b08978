/*
 * Lists the tip kinds, each inflating its layout into a Tips, except EMPTY, which has no layout id
 * and overrides createTips to wrap an EmptyView instead.
 */
package cn.callalin.android.ui.framework.tips;

import android.content.Context;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.view.EmptyView;

public enum TipsType {

    LOADING(R.layout.ui_framework__view_loading_animation),
    LOADING_MORE(R.layout.ui_framework__view_list_loading),
    NO_MORE(R.layout.ui_framework__view_list_no_more_data),
    EMPTY {
        @Override
        public Tips createTips(Context context) {
            return new Tips(EmptyView.newInstance(context));
        }
    };

    public int layoutRes;

    TipsType() {
    }

    TipsType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public Tips createTips(Context context) {
        return new Tips(context, layoutRes);
    }
}
