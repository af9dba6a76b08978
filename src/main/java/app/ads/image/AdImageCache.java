/*
 * Declares the image operations the ad code relies on. They cover loading a URL into an ad image
 * view, showing a placeholder drawable, and reading a cached file, bitmap or image size for a URL.
 * They also cover building a blurred bitmap from a radius, sampling value and options string, plus
 * clearing the cache and releasing it.
 */
package app.ads.image;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.RestrictTo;

import task.AppInfoLoader;
import cn.callalin.android.sdk.advert.view.AdImageView;
import imagesize.ImageSize;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface AdImageCache {

    void loadImage(@Nullable String url, @Nullable AdImageView container, @Nullable AppInfoLoader callback);

    void loadInto(@Nullable AdImageView container, @Nullable String url);

    void showPlaceholder(@DrawableRes int resId, @Nullable AdImageView imageView);

    @Nullable
    File getCachedFile(@NotNull String url) throws InterruptedException, ExecutionException;

    @Nullable
    Bitmap getBlurredBitmap(long radius, long sampling, @NotNull String adOptions) throws Exception;

    @Nullable
    Bitmap getBitmapOrDefault(@NotNull String url, @Nullable Bitmap defaultBitmap);

    @Nullable
    Bitmap getBitmap(@NotNull String url) throws ExecutionException, InterruptedException;

    /**
     * AdImageLoader reads width and height from this result and skips the image when it is null;
     * callers must handle both checked exceptions.
     */
    @Nullable
    ImageSize getImageSize(@NotNull String url) throws ExecutionException, InterruptedException;

    /**
     * 清空缓存，仅内部使用！！！
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void clearCache();

    void release();
}
