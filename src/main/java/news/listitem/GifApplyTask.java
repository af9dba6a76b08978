/*
 * Shows a GIF drawable that ImageDecodeTask has decoded in the ad's GIF view, and hides the plain
 * image view. Both views come from references held in the shared AdRefs, and run goes through
 * ToastUtils.post after decoding. If the views are gone or reused, the drawable is recycled
 * instead of shown.
 */
package news.listitem;

import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getGifRef;
import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getImageRef;
import static cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs.getTagValue;

import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.qichetoutiao.lib.AppResources;

import gif.RecyclableGifDrawable;

import pl.droidsonroids.gif.GifImageView;

/**
 * 将解码好的 GIF 显示到视图上，视图已失效时回收。
 */
public class GifApplyTask implements Runnable {
    public final ImageDecodeTask decodeTask;
    public final RecyclableGifDrawable drawable;

    public GifApplyTask(ImageDecodeTask decodeTask, RecyclableGifDrawable drawable) {
        this.decodeTask = decodeTask;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        GifImageView gifView = getGifRef(decodeTask.refs).get();
        ImageView mImageView = getImageRef(decodeTask.refs).get();
        // The drawable is recycled when either view is gone or the GIF view's data tag no longer
        // equals the AdRefs tag value, meaning the view now holds other data. Without this, an old
        // GIF would appear in a reused view and its memory would stay held.
        if (gifView == null || mImageView == null || !getTagValue(decodeTask.refs).equals(gifView.getTag(AppResources.ResourceIds.toutiao__tag_data))) {
            drawable.recycle();
            return;
        }

        // Visibility is swapped so that only one of the two views shows; ImageLoadTask does the
        // reverse.
        gifView.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.GONE);
        gifView.setImageDrawable(drawable);
    }
}
