// Replacement for the community SDK's copy of the pull-to-refresh library (com.handmark.pulltorefresh,
// not served): the maker's own pull-to-refresh view (cn.callalin.android.ui.widget.pulltorefresh) under
// the copy's listener name, and a side indicator that can be turned off.
package com.handmark.pulltorefresh.saturn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View>
        extends cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public boolean showIndicator = true;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        super.setOnRefreshListener(new cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }
}
