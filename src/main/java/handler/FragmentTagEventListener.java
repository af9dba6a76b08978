package handler;

import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.topiclist.activity.TagDetailActivity;
import event.TagSelectEvent;
import publish.TagEventListener;

/**
 * On a tag's detail page: when the user picks another tag to publish in, the page's list reloads
 * while the page is in front.
 */
public class FragmentTagEventListener extends TagEventListener {
    public final TagDetailActivity activity;
    public final Fragment fragment;

    public FragmentTagEventListener(TagDetailActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagSelectEvent.Selected event) {
        if (TagDetailActivity.isVisible(activity) && fragment instanceof saturn.ask.BaseTopicListFragment && fragment.isAdded()) {
            ((saturn.ask.BaseTopicListFragment) fragment).reloadFirstPage();
        }
    }
}
