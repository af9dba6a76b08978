/*
 * Static entry point that turns image requests into calls on a new ImageLoadRequest. Every display
 * overload fills in default options and null listeners, then hands off to the five-argument
 * display. preload, download and prepare fetch without an ImageView. DisplayOptions is a mutable
 * builder whose setters return the same instance, so the create*Options helpers can chain them.
 * getOptions builds a fresh default on each call, so one caller's changes never reach another.
 * ImageClickListener and LoadingListener are the callbacks handed on to the request.
 */
package app.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.qichetoutiao.lib.R;

import java.io.File;

import imageload.ImageLoadRequest;

public class ImageDisplayer {

    /**
     * Source of the initial diskCacheEnabled value. Because it is the constant true, every new
     * DisplayOptions starts with disk caching on until setDiskCacheEnabled changes it.
     */
    public static final boolean CACHE_ENABLED = true;

    /**
     * Only the two dimensions change. Radius, cache flags and the resource ids keep their
     * DisplayOptions defaults.
     */
    public static DisplayOptions createSizedOptions(int width, int height) {
        return new DisplayOptions()
                .width(width)
                .height(height);
    }

    /**
     * Each setter writes its own field, so the order of the chained calls has no effect on the
     * result.
     */
    public static DisplayOptions createSizedOptionsWithDiskCache(int width, int height, boolean diskCacheEnabled) {
        return new DisplayOptions()
                .setDiskCacheEnabled(diskCacheEnabled)
                .height(height)
                .width(width);
    }

    // sets only the width; height keeps its default
    public static DisplayOptions createWidthOptions(int width) {
        return new DisplayOptions().width(width);
    }

    /**
     * Width and height stay at -1 here. Only the memory-cache flag departs from the defaults.
     */
    public static DisplayOptions createSkipMemoryCacheOptions(boolean skipMemoryCache) {
        return new DisplayOptions().setSkipMemoryCache(skipMemoryCache);
    }

    public static void display(Object uriOrSource,
                               ImageView imageView) {
        // Gets a brand-new default options object, so nothing the loader does to it can leak into
        // later calls.
        display(uriOrSource, imageView, ImageDisplayer.getOptions());
    }

    public static void preload(Object uriOrSource) {
        // Goes through the download path with releaseOnComplete false and both listeners null. The
        // image is fetched, but nobody is told when it finishes.
        downloadWithOptions(uriOrSource, false, null, null);
    }

    public static void display(Object uriOrSource,
                               ImageView imageView,
                               DisplayOptions options) {
        display(uriOrSource, imageView, options, null, null);
    }

    public static void display(Object uriOrSource,
                               ImageView imageView,
                               ImageClickListener imageClickListener) {
        // Only a click listener is passed. The loading-listener slot goes through as null.
        display(uriOrSource, imageView, ImageDisplayer.getOptions(), null, imageClickListener);
    }

    public static void display(Object uriOrSource,
                               ImageView imageView,
                               LoadingListener<Bitmap> loadingListener) {
        display(uriOrSource, imageView, ImageDisplayer.getOptions(), loadingListener);
    }

    public static void display(Object uriOrSource,
                               ImageView imageView,
                               DisplayOptions options,
                               LoadingListener<Bitmap> loadingListener) {
        display(uriOrSource, imageView, options, loadingListener, null);
    }

    public static void display(Object url,
                               ImageView imageView,
                               DisplayOptions options,
                               LoadingListener<Bitmap> loadingListener,
                               ImageClickListener imageClickListener) {
        // A null options argument is swapped for defaults here, so any overload may pass null
        // options. The URL and view swap places in the ImageLoadRequest call, which takes the view
        // first. A new request per call means no request state is shared between displays.
        new ImageLoadRequest().display(imageView, url, options == null ? getOptions() : options, loadingListener, imageClickListener);
    }

    public static void download(Object uriOrSource, LoadingListener<File> loadingListener) {
        // Reports the result as a File through the listener, with no click handling.
        downloadWithOptions(uriOrSource, false, loadingListener, null);
    }

    public static void download(Object uriOrSource, ImageClickListener imageClickListener) {
        // Only a click listener is passed; no loading listener.
        downloadWithOptions(uriOrSource, false, null, imageClickListener);
    }

    /**
     * releaseOnComplete and both listeners are forwarded untouched. How they are used is decided
     * inside ImageLoadRequest.download.
     */
    public static void downloadWithOptions(Object url,
                                           boolean releaseOnComplete,
                                           LoadingListener<File> loadingListener,
                                           ImageClickListener imageClickListener) {
        ImageLoadRequest request = new ImageLoadRequest();
        request.download(url, releaseOnComplete, loadingListener, imageClickListener);
    }

    public static void prepare(Object url,
                               LoadingListener<Bitmap> loadingListener,
                               ImageClickListener imageClickListener) {
        ImageLoadRequest request = new ImageLoadRequest();
        // Loads a Bitmap that is not bound to any view, with the second argument of loadBitmap
        // fixed to true.
        request.loadBitmap(url, true, loadingListener, imageClickListener);
    }

    /**
     * Public fields plus chaining setters. Each setter changes this instance and returns it, so
     * every holder of a shared instance sees the change.
     */
    public static class DisplayOptions {
        /**
         * Both dimensions start at -1 until width() or height() sets them. createWidthOptions
         * relies on this to leave the height as it is.
         */
        public int width = -1;
        public int height = -1;
        public int radius = 0;
        public boolean diskCacheEnabled = ImageDisplayer.CACHE_ENABLED;
        public boolean skipMemoryCache = false;
        public int placeholderResId = R.drawable.toutiao__default_image;
        /**
         * Copied from placeholderResId once, at construction. A later setPlaceholderResId does not
         * change errorResId, so the error image must be set on its own through setErrorResId.
         */
        public int errorResId = placeholderResId;

        public DisplayOptions setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public DisplayOptions setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public DisplayOptions setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public DisplayOptions setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        public DisplayOptions height(int height) {
            this.height = height;
            return this;
        }

        public DisplayOptions radius(int radius) {
            this.radius = radius;
            return this;
        }

        public DisplayOptions width(int width) {
            this.width = width;
            return this;
        }
    }

    /**
     * Returns a new instance on each call rather than a shared default, which is what lets callers
     * change the result freely.
     */
    public static DisplayOptions getOptions() {
        return new DisplayOptions();
    }

    public static interface ImageClickListener {
        void onImageClick(View imageView, String url, int domSize);
    }

    /**
     * @param <T> type of the loaded result passed to onLoadingComplete
     */
    public static interface LoadingListener<T> {

        /**
         * Is called when image loading task was started
         */
        void onLoadingStarted(String url, View imageView);

        /**
         * Is called when an error was occurred during image loading
         */
        boolean onLoadingFailed(String url, View imageView, Throwable failReason);

        /**
         * Is called when image is loaded successfully
         */
        boolean onLoadingComplete(String url, View imageView, T loadedImage);

    }

}
