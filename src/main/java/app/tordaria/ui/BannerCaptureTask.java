/*
 * Draws the banner container into a new bitmap and sets it as the fragment's header background
 * image. It returns early once the fragment is destroyed or its view is gone.
 */
package app.tordaria.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * banner截屏
 */
public class BannerCaptureTask implements Runnable {
    // 外部变量，作为参数传入线程
    public final TordaRiaFragment fragment;

    public BannerCaptureTask(TordaRiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed() || fragment.getView() == null) {
            return;
        }
        View bannerLayout = fragment.getView().findViewById(R.id.topics_banner_container);
        // The canvas takes the banner's measured width but only the title bar's height, so just
        // the banner's top strip is kept. createBitmap throws on a zero size, so this must run
        // after layout.
        Bitmap bitmap = Bitmap.createBitmap(
                bannerLayout.getMeasuredWidth(),
                TordaRiaFragment.getTitleBarHeight(fragment),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        bannerLayout.draw(canvas);
        TordaRiaFragment.getHeaderBackground(fragment).setImageBitmap(bitmap);
    }
}
