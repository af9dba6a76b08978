package saturn.ask;

import android.view.View;
import android.widget.ImageView;

import helper.ScrollHelper;

/**
 * Hides the floating ad image while the list is scrolled down and shows it again near the top.
 */
public class AdImageScrollListener implements ScrollHelper.Listener {
    public final BaseTopicListFragment fragment;
    public final ImageView adImage;

    public AdImageScrollListener(BaseTopicListFragment fragment, ImageView adImage) {
        this.fragment = fragment;
        this.adImage = adImage;
    }

    @Override
    public void onScrollBeyond(boolean beyond) {
        fragment.setViewVisible(adImage, !beyond);
    }
}
