package cn.callalin.android.image.avatar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The avatar clip screen's image, with a spinner over it until the image has loaded or failed.
 */
public class ClipImageLayout extends FrameLayout {
    private final ClipZoomImageView zoomImageView;
    private final ProgressBar loadingView;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void onImageLoadFinished(ClipImageLayout layout) {
        layout.loadingView.setVisibility(GONE);
    }
}
