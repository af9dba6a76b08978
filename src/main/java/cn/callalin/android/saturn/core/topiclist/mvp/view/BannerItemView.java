package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.presenter.PresenterView;

/**
 * A tag page's activity banner: one image across the width.
 */
public class BannerItemView extends FrameLayout implements PresenterView {
    private final ImageView bannerView;

    public BannerItemView(Context context) {
        super(context);
        bannerView = new ImageView(context);
        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getBannerView() {
        return bannerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
