package factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;
import fragments.BaseTagFragment;
import saturn.ask.AskTagDetailFragment;

/**
 * Picks the list a tag's detail page shows: the question tag gets its tabbed question page (the
 * selected tab's code counts from 1 in AskTagSubTab's order), any other tag its topic list.
 */
public class TagDetailFragmentFactory {

    public static class FragmentInfo {
        public final Class<? extends Fragment> fragment;
        public final Bundle bundle;

        public FragmentInfo(Class<? extends Fragment> fragment, Bundle bundle) {
            this.fragment = fragment;
            this.bundle = bundle;
        }
    }

    public static FragmentInfo createInfo(long tagId, long subscribedTagId, TagDetailParams params, TagSubTab selectedTab) {
        if (tagId == TagData.getAskTagId()) {
            String tabName = null;
            if (selectedTab != null && selectedTab.code >= 1 && selectedTab.code <= AskTagSubTab.values().length) {
                tabName = AskTagSubTab.values()[selectedTab.code - 1].name();
            }
            return new FragmentInfo(AskTagDetailFragment.class, AskTagDetailFragment.createArguments(tagId, tabName));
        }
        return new FragmentInfo(BaseTagFragment.class, BaseTagFragment.createArguments(params));
    }
}
