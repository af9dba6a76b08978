/*
 * Finishes the held photo activity on any tap of the photo view; it behaves the same as
 * FinishOnPhotoTapListener.
 */
package show.photo;

import android.view.View;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FinishOnViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    public final ShowPhotoActivity activity;

    public FinishOnViewTapListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // x and y are unused, so where the tap lands makes no difference.
        activity.finish();
    }
}
