package cn.callalin.android.share.refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import image.ImageLoader;

/**
 * The guide picture above the share dialog's channels; it shows once an image url is loaded.
 */
public class GuideImageView extends ImageView {
    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String imageUrl) {
        setVisibility(VISIBLE);
        ImageLoader.displayImage(this, imageUrl, 0);
    }
}
