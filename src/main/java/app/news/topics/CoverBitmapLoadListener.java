/*
 * Second stage of cover loading. It receives the decoded bitmap for the file fetched by
 * CoverFileLoadListener, scales it so its shorter side matches the cover image view's measured
 * height, and shows it. If the bitmap is missing or has zero size, it hides the view instead.
 */
package app.news.topics;

import android.graphics.Bitmap;
import android.view.View;

import app.image.ImageDisplayer;
import ui.BitmapUtils;

public class CoverBitmapLoadListener implements ImageDisplayer.LoadingListener<Bitmap> {
    public final CoverFileLoadListener fileListener;

    public CoverBitmapLoadListener(CoverFileLoadListener fileListener) {
        this.fileListener = fileListener;
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }

    @Override
    public boolean onLoadingFailed(String url, View view, Throwable throwable) {
        return false;
    }

    @Override
    public boolean onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Returns false without touching views once the fragment is destroyed.
        if (fileListener.fragment.isDestroyed()) {
            return false;
        }
        // Scale factor = target height / shorter side. A view 120 px high and a 300x200 bitmap
        // give 120/200 = 0.6, or 180x120. If the view is not measured yet (height 0 or less), 40dp
        // in pixels is used as the target.
        if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
            int minHeight = VideoInfoFragment.getImageView(fileListener.fragment).getMeasuredHeight();
            Bitmap rbmp = BitmapUtils.scale(bitmap,
                    (minHeight <= 0 ? BitmapUtils.getPxByDipReal(40.0F) : minHeight) * 1.0f
                    / Math.min(bitmap.getWidth(), bitmap.getHeight()));
            VideoInfoFragment.getImageView(fileListener.fragment).setImageBitmap(BitmapUtils.toDisplayBitmap(rbmp));
            rbmp.recycle();
            // Returns true only on the path that actually set an image.
            return true;
        } else {
            VideoInfoFragment.getImageView(fileListener.fragment).setVisibility(View.GONE);
            return false;
        }
    }
}
