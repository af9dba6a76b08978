package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import app.image.ImageDisplayer;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * One image load through Glide: shown in a view with the display options, or fetched as a file
 * or a bitmap; the listener hears start, failure and completion.
 */
public class ImageLoadRequest {

    public void display(final ImageView imageView, final Object url, ImageDisplayer.DisplayOptions options,
                        final ImageDisplayer.LoadingListener<Bitmap> loadingListener,
                        final ImageDisplayer.ImageClickListener imageClickListener) {
        if (imageView == null) {
            return;
        }
        if (imageClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageClickListener.onImageClick(v, String.valueOf(url), 0);
                }
            });
        }
        if (loadingListener != null) {
            loadingListener.onLoadingStarted(String.valueOf(url), imageView);
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(toRequestOptions(options))
                .listener(new ForwardingListener<Bitmap>(String.valueOf(url), imageView, loadingListener))
                .into(imageView);
    }

    public void download(final Object url, boolean releaseOnComplete,
                         final ImageDisplayer.LoadingListener<File> loadingListener,
                         ImageDisplayer.ImageClickListener imageClickListener) {
        if (loadingListener != null) {
            loadingListener.onLoadingStarted(String.valueOf(url), null);
        }
        final Context context = CallalinConfig.getContext();
        Glide.with(context).asFile().load(url)
                .listener(new ForwardingListener<File>(String.valueOf(url), null, loadingListener))
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        // Delivered through the listener.
                    }
                });
    }

    public void loadBitmap(final Object url, boolean skipMemoryCache,
                           final ImageDisplayer.LoadingListener<Bitmap> loadingListener,
                           ImageDisplayer.ImageClickListener imageClickListener) {
        if (loadingListener != null) {
            loadingListener.onLoadingStarted(String.valueOf(url), null);
        }
        Glide.with(CallalinConfig.getContext()).asBitmap().load(url)
                .apply(new RequestOptions().skipMemoryCache(skipMemoryCache))
                .listener(new ForwardingListener<Bitmap>(String.valueOf(url), null, loadingListener))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Delivered through the listener.
                    }
                });
    }

    public static RequestOptions toRequestOptions(ImageDisplayer.DisplayOptions options) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(options.placeholderResId)
                .error(options.errorResId)
                .skipMemoryCache(options.skipMemoryCache)
                .diskCacheStrategy(options.diskCacheEnabled ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (options.width > 0 && options.height > 0) {
            requestOptions = requestOptions.override(options.width, options.height);
        }
        if (options.radius > 0) {
            requestOptions = requestOptions.transform(new RoundedCorners(options.radius));
        }
        return requestOptions;
    }

    /**
     * Passes Glide's outcome to the display listener; its answer says whether it handled it.
     */
    public static class ForwardingListener<T> implements RequestListener<T> {
        public final String url;
        public final View view;
        public final ImageDisplayer.LoadingListener<T> listener;

        public ForwardingListener(String url, View view, ImageDisplayer.LoadingListener<T> listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            return listener != null && listener.onLoadingFailed(url, view, e);
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            return listener != null && listener.onLoadingComplete(url, view, resource);
        }
    }
}
