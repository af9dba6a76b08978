/*
 * Image helpers around ImageLoader2: setAvatar picks a fallback avatar that depends on login
 * state, and the two progress loaders attach a ProgressRequestListener. That listener pushes
 * download percentages into a linear or circular bar and hides the bar on success, on failure or
 * at full progress. The two loaders run the same logic and differ only in the bar type they drive.
 */
package cn.callalin.android.mars.refactor.common.utils;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import imageprogress.ProgressRequestListener;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import imageloader.ImageLoader2;

import com.bumptech.glide.request.target.Target;

public class ImageUtils {
    /**
     * The fallback is the logged-in avatar when MarsUserManager reports a login, otherwise the
     * no-login one. A null URL shows the fallback directly, while any other URL, even an empty
     * one, goes to the loader with the fallback as its default.
     */
    public static void setAvatar(ImageView imgPortrait, String avatarUrl) {
        int defaultAvatar = R.drawable.mars__default_avatar_no_login;
        if (MarsUserManager.getInstance().isLoggedIn()) {
            defaultAvatar = R.drawable.mars__default_avatar_login;
        }

        if (avatarUrl == null) {
            imgPortrait.setImageResource(defaultAvatar);
        } else {
            ImageLoader2.displayImage(imgPortrait, avatarUrl, defaultAvatar, -1, null);
        }
    }

    public static void loadImageWithProgress(final ProgressBar progressBar,
                                             ImageView imageView,
                                             String url) {
        // The bar is hidden when the load completes or fails, as well as at 100%.
        ImageLoader2.displayImageWithListener(imageView, url, null, new ProgressRequestListener(url) {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling, so the image view
                // still receives its error or loaded result.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onProgress(String url, long bytesRead, long totalBytes) {
                // For example, 512 of 2048 bytes gives 25; the cast truncates, so 2047 of 2048
                // gives 99 and the bar stays visible until the last byte.
                int percent = (int) (100.0 * bytesRead / totalBytes);
                progressBar.setProgress(percent);
                // While loading, the bar is hidden once the result is exactly 100.
                if (percent == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void loadImageWithCircleProgress(final MarsCircleProgressBar progressBar,
                                                   ImageView imageView,
                                                   String url) {
        // Like loadImageWithProgress, but drives the circular progress bar and also hides it
        // when the load completes or fails.
        ImageLoader2.displayImageWithListener(imageView, url, null, new ProgressRequestListener(url) {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public void onProgress(String url, long bytesRead, long totalBytes) {
                // This uses the same truncating percentage as the linear loader, so the bar
                // disappears here only at exactly 100; otherwise it is hidden in onResourceReady
                // or onLoadFailed.
                int percent = (int) (100.0 * bytesRead / totalBytes);
                progressBar.setProgress(percent);
                if (percent == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
