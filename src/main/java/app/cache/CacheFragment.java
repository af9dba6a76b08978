package app.cache;

import android.support.v4.app.Fragment;

/**
 * The news library's base for its list pages. canPullRefresh says whether the page's list may be
 * pulled down to refresh; a page turns it off before its view is made.
 */
public abstract class CacheFragment extends Fragment {
    public boolean canPullRefresh = true;
}
