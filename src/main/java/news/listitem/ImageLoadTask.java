/*
 * Fallback for ad images that did not load as a GIF. After confirming the image view still belongs
 * to the same ad, it shows the image view, hides the GIF view and asks ImageDisplayer to load the
 * file. ImageLoadListener then sizes and fills the view when the bitmap arrives.
 */
package news.listitem;

import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getGifRef;
import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getImageRef;
import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getTagValue;

import android.view.View;
import android.widget.ImageView;

import app.image.ImageDisplayer;

import cn.callalin.android.qichetoutiao.lib.AppResources;

/**
 * 按普通图片加载广告图。
 */
public class ImageLoadTask implements Runnable {
    public final ImageDecodeTask decodeTask;

    public ImageLoadTask(ImageDecodeTask decodeTask) {
        this.decodeTask = decodeTask;
    }

    @Override
    public void run() {
        ImageView imageView = getImageRef(decodeTask.refs).get();
        ImageView gifView = getGifRef(decodeTask.refs).get();
        // The check compares the tag on the image view, while GifApplyTask checks the GIF view. If
        // the view now holds other data, nothing changes and no load starts.
        if (imageView == null || gifView == null || !getTagValue(decodeTask.refs).equals(imageView.getTag(AppResources.ResourceIds.toutiao__tag_data))) {
            return;
        }

        gifView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        ImageDisplayer.prepare(decodeTask.imageFile, new ImageLoadListener(this, imageView), null);
    }
}
