package helper;

import android.os.Bundle;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import saturn.ask.AskTagDetailFragment;
import saturn.ask.BaseTopicListFragment;

/**
 * The arguments of a subscribed tag's page: the channel it lists (a local channel by its own id),
 * the question page's tab by name, and the sub tab selected.
 */
public class TagTabArguments {
    public static final String EXTRA_SELECTED_TAB = "extra.selected.tab";

    public static class Result {
        public final Bundle bundle;

        Result(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    public static Result create(long id, long localId, String tabName, TagSubTab selectedTab) {
        Bundle bundle = BaseTopicListFragment.newArguments(localId > 0 ? localId : id, false);
        if (tabName != null) {
            bundle.putString(AskTagDetailFragment.EXTRA_SELECT_TAB_NAME, tabName);
        }
        bundle.putSerializable(EXTRA_SELECTED_TAB, selectedTab);
        return new Result(bundle);
    }
}
