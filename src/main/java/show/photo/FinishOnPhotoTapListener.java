package show.photo;

import android.view.View;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

import zoom.ZoomAttacher;

public class FinishOnPhotoTapListener implements ZoomAttacher.ViewTapListener {
    public final ShowPhotoActivity activity;

    public FinishOnPhotoTapListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Any tap, at any zoom level, finishes the activity. This matches the view-tap listener.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
