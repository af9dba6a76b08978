/*
 * Switches the tag fragment's list when a sub-tab is picked: it stores the tab as selected, clears
 * the content, reloads, and logs the tab's event with the tag id and type. Tabs that are not
 * TagSubTab are ignored.
 */
package saturn.ask;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;

import fragments.BaseTagFragment;

import statistics.StatisticsLogger;
import tab.TagTab;
import ui.SubTabBar;
import cn.callalin.android.core.utils.StringUtils;

public class TagSubTabSelectListener implements SubTabBar.TagSubTabListener {

    public final BaseTagFragment fragment;

    public TagSubTabSelectListener(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagSelected(TagTab tag, int position) {
        if (tag instanceof TagSubTab) {
            // The selection is set before the reset and reload, so the page fetch that follows
            // builds topics for the new tab.
            fragment.tagListParams.setSelectedTag((TagSubTab) tag);
            fragment.resetContent();
            BaseTagFragment.reload(fragment);
            try {
                // Logging is skipped for tabs without an event; a missing tag detail makes this
                // block throw, which is caught and printed after the reload has already been
                // started.
                if (StringUtils.isNotEmpty(tag.getEvent())) {
                    StatisticsLogger.log(tag.getEvent(),
                            String.valueOf(fragment.tagListParams.getTagDetailJsonData().getTagId()),
                            String.valueOf(fragment.tagListParams.getTagDetailJsonData().getTagType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
