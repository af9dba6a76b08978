package cn.callalin.android.mars.uicore.listener;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the image loader while a RecyclerView is dragged (pauseOnScroll) or flung
 * (pauseOnFling) and resumes it once the list rests; scroll events go on to customListener.
 */
public class RecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener customListener;

    public RecyclerViewPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
        this(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling, customListener);
    }

    public RecyclerViewPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.customListener = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resume();
        } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll)
                || (newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling)) {
            imageLoader.pause();
        }
        if (customListener != null) {
            customListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (customListener != null) {
            customListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
