package saturn.ask;

import android.view.View;

/**
 * Tapped on a topic list's retry view: loads the list again.
 */
public class NetworkErrorClickListener implements View.OnClickListener {
    public final BaseTopicListFragment fragment;

    public NetworkErrorClickListener(BaseTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BaseTopicListFragment.triggerLazyLoad(fragment);
    }
}
