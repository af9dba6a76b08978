/*
 * Closes the photo-viewing activity whenever the user taps the photo view, by calling the held
 * activity's finish() on each tap.
 */
package show.photo;

import android.view.View;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FinishOnPhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    public final ShowPhotoActivity activity;

    public FinishOnPhotoTapListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The tap coordinates are ignored, so a tap anywhere closes the screen.
        activity.finish();
    }
}
