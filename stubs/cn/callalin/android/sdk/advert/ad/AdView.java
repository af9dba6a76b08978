// Stand-in for the maker's ad SDK (its ad service is not rebuilt): every request answers "no ad".
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view an ad space is shown in; with no ads it stays empty. */
public class AdView extends FrameLayout {
    private boolean foreverLoop;
    private ADTYPE topicModel;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForeverLoop(boolean foreverLoop) {
        this.foreverLoop = foreverLoop;
    }

    public void setTopicModel(ADTYPE topicModel) {
        this.topicModel = topicModel;
    }

    public void destroy() {
        removeAllViews();
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public static abstract class ViewCreator {
    }

    public enum ADTYPE {
        commend
    }
}
