/*
 * First stage of cover loading. After ImageDisplayer downloads the cover file, it hands the file
 * to ImageDisplayer.display with a CoverBitmapLoadListener, and on failure it hides the cover
 * view. Each callback skips the view once the fragment is destroyed.
 */
package app.news.topics;

import android.view.View;

import java.io.File;

import app.image.ImageDisplayer;

public class CoverFileLoadListener implements ImageDisplayer.LoadingListener<File> {
    public final VideoInfoFragment fragment;

    public CoverFileLoadListener(VideoInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }

    @Override
    public boolean onLoadingFailed(String url, View view, Throwable throwable) {
        if (!fragment.isDestroyed()) {
            VideoInfoFragment.getImageView(fragment).setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onLoadingComplete(String url, View view, File file) {
        if (!fragment.isDestroyed()) {
            // The bitmap listener gets this instance so it can reach the same fragment.
            ImageDisplayer.display(file, VideoInfoFragment.getImageView(fragment), new CoverBitmapLoadListener(this));
        }

        return false;
    }
}
