package cn.callalin.android.qichetoutiao.lib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import gif.RecyclableGifDrawable;
import news.listitem.GifRecycleTask;
import news.listitem.ImageDecodeTask;
import pl.droidsonroids.gif.GifImageView;

/**
 * An ad row's picture in a news list: the ad's downloaded image file, shown as a GIF when it
 * decodes as one, else as a bitmap scaled to the row's width. The GIF is recycled when the row
 * leaves the window.
 */
public class ListAdView extends FrameLayout {
    private final ImageView imageView;
    private final GifImageView gifView;
    private AdRefs refs;

    public ListAdView(Context context) {
        super(context);
        imageView = new ImageView(context);
        gifView = new GifImageView(context);
        addView(imageView);
        addView(gifView);
    }

    public void showImage(File imageFile, int width) {
        String tag = imageFile.getPath();
        imageView.setTag(AppResources.ResourceIds.toutiao__tag_data, tag);
        gifView.setTag(AppResources.ResourceIds.toutiao__tag_data, tag);
        refs = new AdRefs(imageView, gifView, tag, width);
        CallalinConfig.execute(new ImageDecodeTask(refs, imageFile));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = gifView.getDrawable();
        if (drawable instanceof RecyclableGifDrawable) {
            gifView.setImageDrawable(null);
            new GifRecycleTask(refs, (RecyclableGifDrawable) drawable).run();
        }
    }

    /** The row's views, held weakly while the image decodes, the tag they carried and the width. */
    public static class AdRefs {
        private final WeakReference<ImageView> imageRef;
        private final WeakReference<GifImageView> gifRef;
        private final Object tagValue;
        private final int width;

        public AdRefs(ImageView imageView, GifImageView gifView, Object tagValue, int width) {
            this.imageRef = new WeakReference<>(imageView);
            this.gifRef = new WeakReference<>(gifView);
            this.tagValue = tagValue;
            this.width = width;
        }

        public static WeakReference<ImageView> getImageRef(AdRefs refs) {
            return refs.imageRef;
        }

        public static WeakReference<GifImageView> getGifRef(AdRefs refs) {
            return refs.gifRef;
        }

        public static Object getTagValue(AdRefs refs) {
            return refs.tagValue;
        }

        public static int getWidth(AdRefs refs) {
            return refs.width;
        }
    }
}
