/*
 * Visitor that tells each registered TabSelectListener which subscription and sub-tab were
 * selected, passing the pair it was built with. handle always returns false, and an exception from
 * a listener propagates, since handle declares throws Exception and catches nothing.
 */
package subscribe.tag;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

import listener.Listeners;

public class SubscribeTabCallback implements Listeners.Listener<TabSelectListener> {
    public final TagPresenter presenter;
    public final SubscribeModel subscribeModel;
    public final TagSubTab selectedTab;

    public SubscribeTabCallback(TagPresenter presenter, SubscribeModel subscribeModel, TagSubTab selectedTab) {
        this.presenter = presenter;
        this.subscribeModel = subscribeModel;
        this.selectedTab = selectedTab;
    }

    @Override
    public boolean handle(TabSelectListener o) throws Exception {
        o.onTabSelected(subscribeModel, selectedTab);
        return false;
    }
}
