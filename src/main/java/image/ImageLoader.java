package image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import cn.callalin.android.core.utils.Logger;

import java.io.File;

/**
 * Loads images by URL with Glide: into a view, with a placeholder and an error image (a resource
 * id, none when 0 or less), or as a bitmap on the calling (background) thread.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestOptions optionsForSize(int size) {
        return RequestOptions.overrideOf(size, size);
    }

    public static void displayImage(ImageView view, String url, int placeholder, int error,
                                    RequestListener listener) {
        displayImage(view, url, null, placeholder, error, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void displayImage(ImageView view, String url, RequestOptions base, int placeholder, int error,
                                     RequestListener listener) {
        if (view == null) {
            return;
        }
        // a view of a closed screen (its presenter still listening) gets nothing: Glide refuses it
        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
        }
        RequestOptions options = base == null ? new RequestOptions() : base;
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        RequestBuilder builder = Glide.with(view).load(url).apply(options);
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(view);
    }

    public static void displayImage(ImageView view, String url, int placeholder, RequestListener<?> listener) {
        displayImage(view, url, placeholder, placeholder, listener);
    }

    public static void displayImage(ImageView view, String url, int placeholder) {
        displayImage(view, url, placeholder, placeholder, null);
    }

    // A local image file (the placeholder alone when null).
    public static void displayImage(ImageView view, File file, int placeholder) {
        displayImage(view, file == null ? null : Uri.fromFile(file).toString(), placeholder);
    }

    // No placeholder.
    public static void displayImage(ImageView view, String url, RequestListener<?> listener) {
        displayImage(view, url, 0, 0, listener);
    }

    public static void displayImageWithListener(ImageView view, String url, RequestOptions options,
                                                RequestListener<?> listener) {
        displayImage(view, url, options, 0, 0, listener);
    }

    public static void display(ImageView view, String url, int placeholder) {
        displayImage(view, url, placeholder);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        displayImage(view, url, placeholder);
    }

    /** The image as a bitmap, waiting for it; null when it can't be loaded. Not on the main thread. */
    public static Bitmap loadBitmap(Context context, String url, DiskCacheStrategy cacheStrategy) {
        try {
            return Glide.with(context).asBitmap().load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(cacheStrategy)).submit().get();
        } catch (Exception e) {
            Logger.w("ImageLoader", e);
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String url) {
        return loadBitmap(context, url, DiskCacheStrategy.AUTOMATIC);
    }
}
