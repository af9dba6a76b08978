/*
 * Closes the tool screen's overlay on click. It shows the content layout again, detaches the
 * overlay from the decor view, and only then calls onOverlayRemoved, so that callback runs with
 * the overlay already gone.
 */
package app.maintenance;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceToolMainActivity;

public class ToolOverlayRemoveListener implements View.OnClickListener {

    public final MaintenanceToolMainActivity activity;
    public final View overlay;

    public ToolOverlayRemoveListener(MaintenanceToolMainActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        MaintenanceToolMainActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlay);
        MaintenanceToolMainActivity.onOverlayRemoved(activity);
    }
}
