package emptyview;

import cn.callalin.android.ui.framework.view.EmptyView;

import android.view.View;

/**
 * A click on the empty view asks its refresh listener, if it has one, to load again.
 */
public class RetryClickListener implements View.OnClickListener {

    public final EmptyView emptyView;

    public RetryClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        EmptyView.OnRefreshListener listener = EmptyView.getRefreshListener(emptyView);
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
