package app.saturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Shows the community's images through Glide's caches, and reads an image already in the cache.
 */
public final class ImageCacheLoader {

    private ImageCacheLoader() {
    }

    public static void display(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows the image with the placeholder resource (a colour or drawable) while it loads or when
     * it fails.
     */
    public static void display(ImageView imageView, String url, int placeholderResId) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }

    public static void displayImage(ImageView imageView, String url, int placeholderResId) {
        display(imageView, url, placeholderResId);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderResId) {
        display(imageView, url, placeholderResId);
    }

    /**
     * The cached file of the image, or null when it is not in the disk cache. Blocks: call it off
     * the main thread.
     */
    public static File getCacheFile(Context context, String url) {
        try {
            return Glide.with(context).asFile().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The cached image as a bitmap, or null when it is not cached. Blocks: call it off the main
     * thread.
     */
    public static Bitmap getCacheBitmap(Context context, String url) {
        try {
            return Glide.with(context).asBitmap().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
