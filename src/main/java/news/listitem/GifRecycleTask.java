/*
 * Stops and recycles a GIF drawable. Because of the null and isRecycled checks, running it on a
 * null drawable, or twice on the same one, does nothing the second time.
 */
package news.listitem;

import cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs;

import gif.RecyclableGifDrawable;

/**
 * 停止并回收 GIF 图。
 */
public class GifRecycleTask implements Runnable {
    public final AdRefs refs;
    public final RecyclableGifDrawable drawable;

    public GifRecycleTask(AdRefs refs, RecyclableGifDrawable drawable) {
        this.refs = refs;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable != null && !drawable.isRecycled()) {
            drawable.stop();
            drawable.recycle();
        }
    }
}
