/*
 * Moves a TagSubscribeFragment to the page of a chosen subscribed tag. It passes the chosen
 * sub-tab to that page as fresh arguments, then allows loading on it if the page is a
 * LazyLoadFragment.
 */
package saturn.ask;

import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.sdk.tag.model.SubscribeModel;

import helper.TagTabArguments;
import fragment.LazyLoadFragment;
import subscribe.tag.TabSelectListener;
import cn.callalin.android.core.utils.CollectionUtils;

public class SubscribeTabSelectListener implements TabSelectListener {
    public final TagSubscribeFragment fragment;

    public SubscribeTabSelectListener(TagSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(SubscribeModel model, TagSubTab position) {
        // With no subscribe models loaded, the selection is ignored.
        if (CollectionUtils.isNotEmpty(TagSubscribeFragment.getSubscribeModels(fragment))) {
            // indexOf compares with equals, so a model that is not in the current list gives -1
            // and nothing changes.
            int index = TagSubscribeFragment.getSubscribeModels(fragment).indexOf(model);
            if (index >= 0) {
                // The arguments carry the model's id, its local id and the sub-tab; the third
                // value is passed as null.
                TagTabArguments.Result result = TagTabArguments.create(model.id, model.localId, null, position);
                fragment.selectItem(index, result.bundle);

                // A lazy page loads only once it is allowed to. Enabling it here lets the page
                // selected this way fetch its data, and pages that can already load are left as
                // they are.
                if (fragment.getFragment(index) instanceof LazyLoadFragment) {
                    LazyLoadFragment lazyLoadFragment = (LazyLoadFragment) fragment.getFragment(index);
                    if (!lazyLoadFragment.canLoad()) {
                        lazyLoadFragment.setAllowLoad(true);
                    }
                }
            }
        }
    }
}
