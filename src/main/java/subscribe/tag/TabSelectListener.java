package subscribe.tag;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

/**
 * Told which subscribed tag, and which of its tabs, the user chose.
 */
public interface TabSelectListener {
    void onTabSelected(SubscribeModel subscribeModel, TagSubTab selectedTab);
}
