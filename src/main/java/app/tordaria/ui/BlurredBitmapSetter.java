/*
 * Second half of BlurBitmapTask. It shows the blurred bitmap on the fragment's blur view, or the
 * unblurred source when the blur gave nothing usable, then calls onBlurReady.
 */
package app.tordaria.ui;

import android.graphics.Bitmap;

public class BlurredBitmapSetter implements Runnable {
    public final BlurBitmapTask task;
    public final Bitmap blurredBitmap;

    public BlurredBitmapSetter(BlurBitmapTask task, Bitmap blurredBitmap) {
        this.task = task;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public void run() {
        // A destroyed fragment gets neither an image nor onBlurReady.
        if (task.callback.fragment.isDestroyed()) {
            return;
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            task.sourceBitmap.recycle();
            TordaRiaFragment.getBlurView(task.callback.fragment).setImageBitmap(blurredBitmap);
        } else {
            TordaRiaFragment.getBlurView(task.callback.fragment).setImageBitmap(task.sourceBitmap);
        }
        TordaRiaFragment.onBlurReady(task.callback.fragment);
    }
}
