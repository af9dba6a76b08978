/*
 * Turns pull-to-close on or off for the photo screen each time the photo's zoom changes. On each
 * change it reads the view's current absolute scale rather than the scaleFactor step, and sets the
 * activity's pull-close layout to match.
 */
package show.photo;

import cn.callalin.android.saturn.core.activity.ShowPhotoActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoScaleListener implements PhotoViewAttacher.OnScaleChangeListener {
    public final PhotoView photoView;
    public final ShowPhotoActivity activity;

    public PhotoScaleListener(ShowPhotoActivity activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // pull-to-close only works while the photo is not zoomed in
        if (photoView.getScale() > 1.0f) {
            // For example, a scale of 1.5 disables pulling, and a scale of 1.0 or lower turns it
            // back on.
            ShowPhotoActivity.getPullCloseLayout(activity).setPullCloseEnable(false);
        } else {
            ShowPhotoActivity.getPullCloseLayout(activity).setPullCloseEnable(true);
        }
    }
}
