package ui;

import tab.TagTab;

/**
 * The listener of a tag page's bar of sub tabs (latest, hottest, ...).
 */
public class SubTabBar {

    /** Told of the tab selected in the bar. */
    public interface TagSubTabListener {
        void onTagSelected(TagTab tag, int position);
    }
}
