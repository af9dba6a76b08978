/*
 * Picks how an ad image file is shown. If ImageFileChecker accepts the file, it builds a
 * RecyclableGifDrawable and posts a GifApplyTask. If the check fails or building or posting
 * throws, it posts an ImageLoadTask instead. Both follow-up tasks read refs and imageFile back
 * from this task.
 */
package news.listitem;

import app.file.ImageFileChecker;

import cn.callalin.android.qichetoutiao.lib.adapter.ListAdView.AdRefs;

import cn.callalin.android.core.utils.ToastUtils;

import gif.RecyclableGifDrawable;

import java.io.File;

/**
 * 解码广告图片，优先按 GIF 显示。
 */
public class ImageDecodeTask implements Runnable {
    public final AdRefs refs;
    public final File imageFile;

    public ImageDecodeTask(AdRefs refs, File file) {
        this.refs = refs;
        this.imageFile = file;
    }

    @Override
    public void run() {
        // 先尝试按 GIF 加载
        boolean gifLoaded = false;
        if (ImageFileChecker.isValidImage(imageFile)) {
            try {
                // Any exception from building the drawable or posting the apply task is caught and
                // sends the file down the bitmap path; gifLoaded becomes true only after the post
                // succeeds.
                RecyclableGifDrawable drawable = new RecyclableGifDrawable(imageFile);
                ToastUtils.post(new GifApplyTask(this, drawable));
                gifLoaded = true;
            } catch (Exception e) {
                gifLoaded = false;
            }
        }
        if (!gifLoaded) {
            //gif载入失败，使用图片加载的方式
            ToastUtils.post(new ImageLoadTask(this));
        }
    }
}
