// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The view an ad space is shown in; with no ads it stays empty. */
public class AdView extends FrameLayout {
    private boolean foreverLoop;
    private ADTYPE topicModel;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view that shows the ads: this one (its subclasses are MVP views). */
    public android.view.View getView() {
        return this;
    }

    public void setForeverLoop(boolean foreverLoop) {
        this.foreverLoop = foreverLoop;
    }

    public void setTopicModel(ADTYPE topicModel) {
        this.topicModel = topicModel;
    }

    /** Keeps the listener; with no ads shown nothing scrolls, so it is never told of a page. */
    public void addScrollListener(OnScrollListener listener, int priority, boolean always) {
        scrollListeners.add(listener);
    }

    public void destroy() {
        removeAllViews();
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnScrollListener {
        void onScrolled(int position);
    }

    public static abstract class ViewCreator {
    }

    public enum ADTYPE {
        commend
    }
}
