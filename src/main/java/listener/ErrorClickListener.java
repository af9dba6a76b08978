package listener;

import android.view.View;

import cn.callalin.android.core.widget.StateLayout;

/**
 * A click on a StateLayout's Error view asks its refresh listener to load again.
 */
public class ErrorClickListener implements View.OnClickListener {
    private final StateLayout layout;

    public ErrorClickListener(StateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mOnRefreshListener != null) {
            layout.mOnRefreshListener.onRefresh();
        }
    }
}
