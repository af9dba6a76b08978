/*
 * Turns views into bitmaps and writes them out as a JPEG file. captureViewWithFooter draws the
 * view onto a new bitmap tall enough to hold an optional footer bitmap below it. saveViewAsImage
 * passes that bitmap into a fixed file in the app cache directory, and saveViewWithResource first
 * decodes a drawable to use as the footer. captureView reuses the view's own drawing cache, and
 * captureViewWithColor paints a background colour before drawing. Every capture method returns
 * null for a null view.
 */
package cn.callalin.android.mars.coach.business.main.utils;

import cn.callalin.android.core.utils.IoUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewUtils {

    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        // The drawing cache stays enabled after this returns, and the returned bitmap comes from
        // the view's cache rather than a bitmap made here.
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        return cache;
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    public static String saveViewAsImage(View view, Bitmap footer) {
        Bitmap cachedBitmap = captureViewWithFooter(view, footer);
        if (cachedBitmap == null) {
            return null;
        }
        // The file name is fixed, so each save replaces the previous image. The old file is
        // deleted first because createNewFile returns false when the file already exists.
        File file = new File(CallalinConfig.getContext().getCacheDir().getPath() + "/" + "imgShare" + ".jpeg");
        FileOutputStream ostream = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                ostream = new FileOutputStream(file);
                // If createNewFile returns false or compression at quality 80 fails, control falls
                // through to return null; the stream is closed in finally on every path.
                if (cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream)) {
                    return file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(ostream);
        }
        return null;
    }

    public static Bitmap captureViewWithFooter(View view, Bitmap footer) {
        if (view == null) {
            return null;
        }
        boolean hasFooter = footer != null;
        // Example: for a 1080x1920 view and a 200-pixel-high footer, the bitmap is 1080x2120 and
        // the footer starts at y=1920. A view that is not yet laid out has zero size, and
        // Bitmap.createBitmap throws for a zero width or height.
        int footerH = hasFooter ? footer.getHeight() : 0;

        // RGB_565 has no alpha channel, so transparent areas of the view are not kept in the
        // image.
        Bitmap cachedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() + footerH, Bitmap.Config.RGB_565);
        Canvas bigCanvas = new Canvas(cachedBitmap);
        view.draw(bigCanvas);

        if (hasFooter) {
            // The footer is drawn at x=0 without scaling, so a footer wider than the view is cut
            // off and a narrower one leaves the rest of the strip unpainted.
            bigCanvas.drawBitmap(footer, 0, view.getHeight(), new Paint());
        }
        return cachedBitmap;
    }

    public static String saveViewWithResource(View view, @DrawableRes int resourceId) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap;
        // saveViewAsImage then saves the view alone with no footer strip.
        Bitmap bitmap = BitmapFactory.decodeResource(CallalinConfig.getContext().getResources(), resourceId);
        return saveViewAsImage(view, bitmap);
    }

    public static Bitmap captureViewWithColor(View view, int color) {
        if (view == null) {
            return null;
        }
        Bitmap cachedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() + 0, Bitmap.Config.RGB_565);
        Canvas bigCanvas = new Canvas(cachedBitmap);
        // The colour is drawn first so it fills behind any transparent parts of the view.
        bigCanvas.drawColor(color);
        view.draw(bigCanvas);
        return cachedBitmap;
    }

}
