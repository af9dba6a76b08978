package listener;

import android.view.View;

import cn.callalin.android.core.widget.StateLayout;

/**
 * A click on a StateLayout's NetError view asks its refresh listener to load again.
 */
public class NetErrorClickListener implements View.OnClickListener {
    private final StateLayout layout;

    public NetErrorClickListener(StateLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mOnRefreshListener != null) {
            layout.mOnRefreshListener.onRefresh();
        }
    }
}
