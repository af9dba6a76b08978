package ui;

import android.graphics.Bitmap;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Bitmap helpers of the news library's video pages.
 */
public class BitmapUtils {

    /** The bitmap scaled by this factor (at least 1x1). */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Pixels of this many dips on this screen. */
    public static int getPxByDipReal(float dip) {
        return Math.round(dip * CallalinConfig.getContext().getResources().getDisplayMetrics().density);
    }

    /** A copy to show, so that the caller may recycle the bitmap it has. */
    public static Bitmap toDisplayBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
