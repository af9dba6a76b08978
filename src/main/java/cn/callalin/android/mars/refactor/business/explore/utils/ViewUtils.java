/*
 * Renders a view into a bitmap, optionally stacks a second bitmap under it, and writes the result
 * as a JPEG to one fixed file in the app cache directory. saveShareImageFromResource decodes a
 * drawable and hands it to saveShareImage, which calls createViewSnapshot and then writes the
 * file. Every save overwrites the same file, so a later call replaces the image an earlier path
 * pointed to.
 */
package cn.callalin.android.mars.refactor.business.explore.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewUtils {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ViewUtils() {

    }

    /**
     * Turns on the view's drawing cache and returns the view's cached bitmap; a null view gives
     * null.
     */
    public static Bitmap getDrawingCacheBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    /**
     * Draws the view onto a new bitmap, then draws the optional bitmap directly below it. Example:
     * a 720x1000 view and a 300-pixel-tall image give a 720x1300 bitmap, with the image's left
     * edge at x=0 and its top at y=1000.
     */
    public static Bitmap createViewSnapshot(View contentView, Bitmap qrcodeBitmap) {
        if (contentView == null) {
            return null;
        }
        boolean appendBitmap = qrcodeBitmap != null;
        int offsetHeight = 0;
        if (appendBitmap) {
            offsetHeight = qrcodeBitmap.getHeight();
        }
        // Width comes only from the view, so any part of the appended image wider than the view
        // falls outside the canvas. RGB_565 stores no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(),
                contentView.getHeight() + offsetHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        contentView.draw(canvas);
        if (appendBitmap) {
            final int bottom = contentView.getHeight();
            canvas.drawBitmap(qrcodeBitmap,
                    0f,
                    bottom,
                    new Paint());
        }
        return bitmap;
    }

    /**
     * Returns the absolute path of the written JPEG. Returns null when the view is null, when
     * createNewFile reports false, or when an IOException is caught.
     */
    public static String saveShareImage(View contentView, Bitmap qrcodeBitmap) {
        Bitmap viewSnapshot = createViewSnapshot(contentView, qrcodeBitmap);
        if (viewSnapshot != null) {
            File file = new File(CallalinConfig.getContext().getCacheDir().getPath() + "/imgShare.jpeg");
            FileOutputStream outputStream = null;
            try {
                // Any earlier file is deleted first so that createNewFile can succeed and the new
                // image replaces the old one.
                if (file.exists()) {
                    file.delete();
                }
                if (file.createNewFile()) {
                    outputStream = new FileOutputStream(file);
                    // JPEG at quality 80.
                    viewSnapshot.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    return file.getAbsolutePath();
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even after the return in the try block, so the stream is closed on success
                // and on failure.
                IOUtils.close(outputStream);
            }
        }
        return null;
    }

    public static String saveShareImageFromResource(View contentView, @DrawableRes int qrcodeResourceId) {
        Resources resources = CallalinConfig.getContext().getResources();
        // decodeResource returns null if the resource cannot be decoded. In that case the saved
        // image is the view alone, with nothing appended.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, qrcodeResourceId);
        return saveShareImage(contentView, bitmap);
    }
}
