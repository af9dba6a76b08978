/*
 * Handles the banner image load. On failure it hides the cover. On success it shows the bitmap in
 * the banner and starts BlurBitmapTask on it through CallalinConfig.execute. Each callback returns
 * false.
 */
package app.tordaria.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.image.ImageDisplayer;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 设置banner的回调
 */
public class ImageLoadCallback implements ImageDisplayer.LoadingListener<Bitmap> {
    public final TordaRiaFragment fragment;

    public ImageLoadCallback(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadingFailed(String imageUri, View view, Throwable error) {
        TordaRiaFragment.hideCover(fragment);
        return false;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public boolean onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // After destruction the bitmap is neither shown nor blurred.
        if (fragment.isDestroyed()) {
            return false;
        }
        TordaRiaFragment.getBannerImage(fragment).setImageBitmap(bitmap);
        CallalinConfig.execute(new BlurBitmapTask(ImageLoadCallback.this, bitmap));
        return false;
    }
}
