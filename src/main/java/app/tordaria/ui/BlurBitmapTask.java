/*
 * Makes a blurred copy of the loaded banner bitmap and posts it through ToastUtils.post to
 * BlurredBitmapSetter, which shows it. The source is shrunk to a quarter in each dimension, drawn
 * onto white, and passed to BlurUtils.blur with 8.
 */
package app.tordaria.ui;

import cn.callalin.android.core.utils.ToastUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import util.BlurUtils;

public class BlurBitmapTask implements Runnable {
    public final ImageLoadCallback callback;
    public final Bitmap sourceBitmap;

    public BlurBitmapTask(ImageLoadCallback callback, Bitmap sourceBitmap) {
        this.callback = callback;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void run() {
        // A null, recycled or empty source gives no result, so onBlurReady is never reached.
        if (sourceBitmap == null || sourceBitmap.isRecycled() || sourceBitmap.getWidth() <= 0 || sourceBitmap.getHeight() <= 0) {
            return;
        }

        // Integer division without filtering, e.g. 1080x608 becomes 270x152.
        final Bitmap zoomedBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 4, sourceBitmap.getHeight() / 4, false);
        Bitmap paddingBitmap = Bitmap.createBitmap(zoomedBitmap.getWidth(), zoomedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddingBitmap);
        // The white fill gives transparent pixels an opaque backdrop before the blur.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(zoomedBitmap, 0, 0, null);
        Bitmap blurredBitmap = BlurUtils.blur(paddingBitmap, 8, false);
        ToastUtils.post(new BlurredBitmapSetter(BlurBitmapTask.this, blurredBitmap));
        zoomedBitmap.recycle();
        paddingBitmap.recycle();
    }
}
