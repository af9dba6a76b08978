/*
 * Removes an overlay laid over the whole window. A click shows the search layout again and
 * detaches the overlay from the activity's decor view. The decor view must be a ViewGroup for the
 * cast to succeed.
 */
package app.maintenance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

public class OverlayCloseListener implements View.OnClickListener {

    public final MaintenanceToolMainActivity activity;
    public final RelativeLayout searchLayout;
    public final View overlay;

    public OverlayCloseListener(MaintenanceToolMainActivity activity, RelativeLayout searchLayout, View overlay) {
        this.activity = activity;
        this.searchLayout = searchLayout;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        searchLayout.setVisibility(View.VISIBLE);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
    }
}
