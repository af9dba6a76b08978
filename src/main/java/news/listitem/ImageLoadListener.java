/*
 * Shows the bitmap that ImageDisplayer loads for an ad. Before displaying it, it resizes the image
 * view so the width is the ad width from AdRefs and the height keeps the bitmap's aspect ratio.
 */
package news.listitem;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageDisplayer;

import cn.callalin.android.qichetoutiao.lib.adapter.ListAdView;

/**
 * 图片加载完成后按广告宽度调整视图尺寸。
 */
public class ImageLoadListener implements ImageDisplayer.LoadingListener<Bitmap> {
    public final ImageView imageView;
    public final ImageLoadTask task;

    public ImageLoadListener(ImageLoadTask task, ImageView imageView) {
        this.task = task;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View v) {

    }

    @Override
    public boolean onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() > 0) {
            imageView.getLayoutParams().width = ListAdView.AdRefs.getWidth(task.decodeTask.refs);
            // Integer math, multiplying before dividing: with an ad width of 720 and a 300x150
            // bitmap, height = 720 * 150 / 300 = 360. The width check above keeps the divisor
            // non-zero.
            imageView.getLayoutParams().height = ListAdView.AdRefs.getWidth(task.decodeTask.refs) * bitmap.getHeight() / bitmap.getWidth();
        }
        // This runs even for a null or zero-width bitmap, which leaves the layout size as it was.
        imageView.setImageBitmap(bitmap);
        return false;
    }

    @Override
    public boolean onLoadingFailed(String imageUri, View view, Throwable error) {
        return false;
    }
}
