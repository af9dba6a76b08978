/*
 * Removes a deleted topic from the tag fragment's list when a broadcast carries its id under
 * "__topic_id__", then refreshes the list.
 */
package saturn.ask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import cn.callalin.android.core.utils.CollectionUtils;

import fragments.BaseTagFragment;

public class TopicDeletedReceiver extends BroadcastReceiver {
    public final BaseTagFragment fragment;

    public TopicDeletedReceiver(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Returns early when there is no adapter or the list is empty, so nothing is notified.
        if (BaseTagFragment.getAdapter(fragment) == null ||
                CollectionUtils.isEmpty(BaseTagFragment.getContentAdapter(fragment).getData())) {
            return;
        }
        // A missing extra gives -1, and only positive ids are handled.
        long topicId = data.getLongExtra("__topic_id__", -1);
        if (topicId > 0) {
            // Stops at the first common topic item whose id matches; the break ends iteration
            // right after the removal, so the loop does not continue over the changed list.
            for (TopicItemViewModel item : BaseTagFragment.getTopicAdapter(fragment).getData()) {
                if (item instanceof TopicListCommonViewModel
                        && ((TopicListCommonViewModel) item).topicData.getTopicId() == topicId) {
                    BaseTagFragment.getEditableAdapter(fragment).getData().remove(item);
                    break;
                }
            }
            // Notifies the adapter even when no item matched.
            BaseTagFragment.getNotifyingAdapter(fragment).notifyDataSetChanged();
        }
    }
}
