package imageengine;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The image engine's loads by model (URL, file, URI, resource), on {@link image.ImageLoader}'s
 * Glide: a listener or options may be null; a size or radius of 0 or less is not applied.
 */
public class ImageLoader extends image.ImageLoader {

    public static void load(ImageView view, String url, RequestListener<?> listener) {
        displayImage(view, url, 0, 0, listener);
    }

    public static void loadWithPlaceholders(ImageView view, String url, int placeholder, int error) {
        displayImage(view, url, placeholder, error, null);
    }

    public static void loadWithPlaceholdersAndCallback(ImageView view, String url, int placeholder, int error,
                                                       RequestListener<?> callback) {
        displayImage(view, url, placeholder, error, callback);
    }

    public static void loadWithCallback(ImageView view, String url, RequestOptions options, RequestListener<?> callback) {
        into(view, url, options, callback);
    }

    public static void loadWithOptions(ImageView view, String url, int width, int height, RequestListener<?> listener,
                                       int radius) {
        RequestOptions options = new RequestOptions();
        if (width > 0 || height > 0) {
            options = options.override(width > 0 ? width : height, height > 0 ? height : width);
        }
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        into(view, url, options, listener);
    }

    public static void loadFile(ImageView view, File file, RequestListener<?> listener) {
        into(view, file, null, listener);
    }

    public static void loadPlain(ImageView view, String filePath, RequestOptions options, RequestListener<?> listener) {
        into(view, filePath == null ? null : new File(filePath), options, listener);
    }

    public static void loadUri(ImageView view, Uri uri, RequestListener<?> listener) {
        into(view, uri, null, listener);
    }

    public static void loadResource(ImageView view, int resId, RequestListener<?> listener) {
        into(view, resId, null, listener);
    }

    public static void loadResourceWithSize(ImageView view, int resId, int size) {
        into(view, resId, optionsForSize(size), null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void into(ImageView view, Object model, RequestOptions options, RequestListener listener) {
        if (view == null) {
            return;
        }
        RequestBuilder builder = Glide.with(view).load(model);
        if (options != null) {
            builder = builder.apply(options);
        }
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(view);
    }
}
