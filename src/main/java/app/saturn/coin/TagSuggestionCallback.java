/*
 * Turns a tag suggestion response into tag editor events. It keeps at most MAX_SUGGESTION_TAGS
 * items, removes the tags it added last time, adds the new ones and stores them on the watcher. A
 * response with no data or an empty list leaves the current tags untouched.
 */
package app.saturn.coin;

import android.support.annotation.NonNull;

import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.core.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.core.newly.search.data.http.model.TagSuggestionResponse;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;

import callback.DataCallback2;

import app.analytics.EventCenter;

public class TagSuggestionCallback implements DataCallback2<TagSuggestionResponse> {
    public final TagSuggestWatcher watcher;

    public TagSuggestionCallback(TagSuggestWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onData(@NonNull TagSuggestionResponse data) {
        if (data.getData() != null && !CollectionUtils.isEmpty(data.getData().getItemList())) {
            List<TagDetailJsonData> tagJsonList = data.getData().getItemList();
            if (tagJsonList.size() > TagSuggestWatcher.MAX_SUGGESTION_TAGS) {
                // With five items, subList(0, 2) keeps the first two. The result is a view backed
                // by the response list.
                tagJsonList = tagJsonList.subList(0, TagSuggestWatcher.MAX_SUGGESTION_TAGS);
            }
            if (CollectionUtils.isNotEmpty(TagSuggestWatcher.getSelectedTags(watcher))) {
                // The REMOVE event carries the list stored by the previous response, so each new
                // response replaces the earlier suggestions rather than piling up.
                EventCenter.getInstance().dispatch(new EditTagListener.EditEvent(EditTagListener.EditMode.REMOVE, TagSuggestWatcher.getSelectedTags(watcher)));
            }
            EventCenter.getInstance().dispatch(new EditTagListener.EditEvent(EditTagListener.EditMode.ADD, tagJsonList));
            TagSuggestWatcher.setSelectedTags(watcher, tagJsonList);
        }
    }

    @Override
    public void onError(RequestException e) {

    }
}
