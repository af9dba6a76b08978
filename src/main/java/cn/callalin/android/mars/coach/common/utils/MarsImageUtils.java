/*
 * Helpers for showing images in ImageViews and for handing images to the system gallery or the
 * album picker. The plain loaders all end in loadImageOrResource, which shows a fixed drawable
 * when the URL is null and otherwise asks ImageLoader to load the URL with that drawable as
 * placeholder. The two loadImageWithProgress overloads attach a ProgressRequestListener that
 * drives a progress bar and hides it on success or failure. The startSelectImage overloads launch
 * SelectImageActivity for a result, passing the wanted image count.
 */
package cn.callalin.android.mars.coach.common.utils;

import cn.callalin.android.core.utils.Logger;

import imageprogress.ProgressRequestListener;

import image.ImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;

public class MarsImageUtils {
    /**
     * 调用Android API保存图片
     */
    public static void insertImageToGallery(File imageFile) {
        // FileNotFoundException and SecurityException from the insert are logged and swallowed,
        // and the scan broadcast below is still sent.
        try {
            MediaStore.Images.Media.insertImage(CallalinConfig.getContext().getContentResolver(),
                    imageFile.getAbsolutePath(), imageFile.getName(), null);
        } catch (FileNotFoundException | SecurityException e) {
            Logger.error("Exception", e);
        }
        // Asks the media scanner to index the file so that gallery apps list it.
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
    }

    public static void loadImageWithProgress(final ProgressBar progressBar, final ImageView ivTarget, final String url) {
        ImageLoader.displayImageWithListener(ivTarget, url, null, new ProgressRequestListener(url) {
            @Override
            public void onProgress(String url, long current, long total) {
                // The percent is computed in floating point before the int cast: 512 of 2048 bytes
                // gives 25.0 and then 25, while 2047 of 2048 gives 99.95, truncated to 99.
                int progress = (int) (current * 100.0 / total);
                progressBar.setProgress(progress);
                // While loading, the bar hides at exactly 100, which needs current to reach total.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Hides the bar on failure; returning false lets Glide go on with its normal
                // handling of the target.
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                    boolean isFirstResource) {
                // Hides the bar on success even when no progress callback reached 100; returning
                // false lets Glide set the resource on the target as usual.
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * 参照ALBUM选择图片的方法
     *
     * @param activity    上下文对象
     * @param selectCount 选择的图片张数
     * @param requestCode 回调的requestCode
     */
    public static void startSelectImage(Activity activity, int selectCount, int requestCode) {
        // A null activity makes this a no-op, so no result ever comes back.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectImageActivity.class);
        // The count travels under the key image_select_count, and the result returns to the
        // activity's onActivityResult with requestCode.
        intent.putExtra("image_select_count", selectCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void loadPlaceholderImage(ImageView imageView, String url) {
        // Passes a fixed resource id that serves as the image for a null URL and as the
        // placeholder otherwise.
        loadImageOrResource(imageView, url, 2131231792);
    }

    public static void displayImage(ImageView imageView, String url) {
        // Forwards to loadPlaceholderImage with nothing added.
        loadPlaceholderImage(imageView, url);
    }

    public static void displayCircleImage(ImageView imageView, String url) {
        // Does the same as displayImage: forwards to loadPlaceholderImage and applies no extra
        // transform.
        loadPlaceholderImage(imageView, url);
    }

    /**
     * A user's avatar; the default avatar while there is none.
     */
    public static void setAvatar(ImageView imageView, String avatarUrl) {
        // A null avatarUrl shows mars__default_avatar directly, and any other URL uses it as the
        // placeholder.
        loadImageOrResource(imageView, avatarUrl, cn.callalin.android.mars.R.drawable.mars__default_avatar);
    }

    public static void loadFallbackImage(ImageView imageView, String url) {
        // Same path as loadPlaceholderImage but with a different fixed resource id.
        loadImageOrResource(imageView, url, 2131231793);
    }

    public static void loadImageOrResource(ImageView imageView, String url, int resId) {
        // Only null is special-cased: an empty string still goes to ImageLoader with resId as
        // placeholder, and the -1 and null arguments are passed as they stand.
        if (url == null) {
            imageView.setImageResource(resId);
            return;
        }
        ImageLoader.displayImage(imageView, url, resId, -1, null);
    }

    public static void loadImageWithProgress(final MarsCircleProgressBar progressBar, ImageView target, final String url) {
        // Same as the ProgressBar overload but drives a MarsCircleProgressBar, with the same
        // percent math and hide rules.
        ImageLoader.displayImageWithListener(target, url, null, new ProgressRequestListener(url) {
            @Override
            public void onProgress(String url, long current, long total) {
                int progress = (int) (current * 100.0 / total);
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                    boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
    }


    /**
     * 参照ALBUM选择图片的方法
     *
     * @param fragment    上下文对象
     * @param selectCount 选择的图片张数
     * @param requestCode 回调的requestCode
     */
    public static void startSelectImage(Fragment fragment, int selectCount, int requestCode) {
        if (fragment == null) {
            return;
        }
        // The intent is built from the fragment's context and started from the fragment, so the
        // result is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), SelectImageActivity.class);
        intent.putExtra("image_select_count", selectCount);
        fragment.startActivityForResult(intent, requestCode);
    }

}
