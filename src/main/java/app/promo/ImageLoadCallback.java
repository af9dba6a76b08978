/*
 * Carries title, description and action text through an image load. When the file arrives, it
 * passes them with the file to ActivityLauncher.onImageLoaded for the owner. The start and failure
 * callbacks do nothing, and both result callbacks return false.
 */
package app.promo;

import android.view.View;

import app.image.ImageDisplayer;

import java.io.File;

public class ImageLoadCallback implements ImageDisplayer.LoadingListener<File> {

    public final ActivityLauncher owner;
    public final String title;
    public final String description;
    public final String action;

    public ImageLoadCallback(ActivityLauncher owner, String title, String description, String action) {
        this.owner = owner;
        this.title = title;
        this.description = description;
        this.action = action;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public boolean onLoadingFailed(String imageUri, View view, Throwable e) {
        return false;
    }

    @Override
    public boolean onLoadingComplete(String imageUri, View view, File file) {
        ActivityLauncher.onImageLoaded(owner, file, title, description, action);
        return false;
    }
}
