/*
 * Static wrapper that forwards each display call to imageengine.ImageLoader and fills in the
 * arguments the caller left out. String URLs, files, URIs and drawable resources each go to their
 * own target method. The plain variants pass null for the listener or callback. getRequestManager
 * is the one method that calls Glide directly instead of the engine.
 */
package app.stat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import listener.ImageDisplayCallback;
import imageprogress.ProgressRequestListener;

import java.io.File;

public class ImageLoader {

    /**
     * context为null时返回null
     */
    public static RequestManager getRequestManager(Context context) {
        // Callers must handle a null RequestManager when they have no context.
        if (context == null) return null;

        return Glide.with(context);
    }

    public static void display(ImageView view, String url) {
        imageengine.ImageLoader.load(view, url, null);
    }

    public static void displayWithListener(ImageView view, String url, ProgressRequestListener listener) {
        imageengine.ImageLoader.load(view, url, listener);
    }

    public static void displayWithPlaceholders(ImageView imageView, String url, @DrawableRes int placeholderResource, @DrawableRes int errorResource) {
        imageengine.ImageLoader.loadWithPlaceholders(imageView, url, placeholderResource, errorResource);
    }

    public static void displayResourceWithSize(ImageView imageView, int drawableResId, int size) {
        imageengine.ImageLoader.loadResourceWithSize(imageView, drawableResId, size);
    }

    public static void displayPlain(ImageView imageView, String absoluteFilePath) {
        // Loads from a file path with both trailing arguments of loadPlain set to null.
        imageengine.ImageLoader.loadPlain(imageView, absoluteFilePath, null, null);
    }

    public static void displayWithRadius(ImageView imageView, String url, int roundInPxls) {
        // Width and height go through as -1 and the listener as null, so only the radius is given.
        // displayWithSize is the mirror case, with a size and a -1 radius.
        imageengine.ImageLoader.loadWithOptions(imageView, url, -1, -1, null, roundInPxls);
    }

    public static void displayResource(ImageView imageView, int drawableResId) {
        // Drawable resource with no listener.
        imageengine.ImageLoader.loadResource(imageView, drawableResId, null);
    }

    public static void displayWithPlaceholderAndCallback(ImageView imageView, String url, @DrawableRes int placeholderResource, ImageDisplayCallback callback) {
        // The one placeholder resource is used for both the loading image and the error image.
        imageengine.ImageLoader.loadWithPlaceholdersAndCallback(imageView, url, placeholderResource, placeholderResource, callback);
    }

    public static void displayWithPlaceholdersAndCallback(ImageView imageView, String url, @DrawableRes int placeholderResource, @DrawableRes int errorResource, ImageDisplayCallback callback) {
        imageengine.ImageLoader.loadWithPlaceholdersAndCallback(imageView, url, placeholderResource, errorResource, callback);
    }

    public static void displayWithPlaceholder(ImageView view, String url, @DrawableRes int placeholderResource) {
        // Same placeholder for loading and error, with no callback.
        imageengine.ImageLoader.loadWithPlaceholders(view, url, placeholderResource, placeholderResource);
    }

    public static void displayFileWithListener(ImageView view, File file, ProgressRequestListener listener) {
        imageengine.ImageLoader.loadFile(view, file, listener);
    }

    public static void displayWithCallback(ImageView view, String url, ImageDisplayCallback callback) {
        // The third argument of loadWithCallback goes through as null.
        imageengine.ImageLoader.loadWithCallback(view, url, null, callback);
    }

    public static void displayFile(ImageView view, File file) {
        imageengine.ImageLoader.loadFile(view, file, null);
    }

    public static void displayUri(ImageView view, Uri uri) {
        imageengine.ImageLoader.loadUri(view, uri, null);
    }

    public static void displayWithSize(ImageView imageView, String url, int width, int height) {
        // Width and height are given and the radius is -1, the reverse of displayWithRadius.
        imageengine.ImageLoader.loadWithOptions(imageView, url, width, height, null, -1);
    }
}
