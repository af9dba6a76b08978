/*
 * One-shot listener for the edit result from the tag search screen. A REPLACE edit sends the old
 * tags fetched by FetchTagsTask and the new collection to ModerationService.updateTags. Other
 * modes are ignored. In every case it clears the static reference and unregisters itself, so one
 * edit ends the listener.
 */
package moderation;

import android.app.Activity;

import app.analytics.EventCenter;

import cn.callalin.android.saturn.core.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagEditCallback extends EditTagListener {

    public final FetchTagsTask fetchTask;
    public final List selectedTags;

    public TagEditCallback(FetchTagsTask fetchTask, List selectedTags) {
        this.fetchTask = fetchTask;
        this.selectedTags = selectedTags;
    }

    @Override
    public void onTagsEdited(EditTagListener.EditMode editMode, Collection<TagDetailJsonData> collections) {
        if (editMode == EditTagListener.EditMode.REPLACE) {
            Activity context = fetchTask.activity;
            long topicId = fetchTask.topicId;
            // A null fetch result is treated as having no old tags.
            List oldTags = selectedTags == null ? new ArrayList() : selectedTags;
            ModerationService.updateTags(context, topicId, oldTags, collections, fetchTask.tagChangeCallback, fetchTask.pageLocation);
        }
        ModerationService.tagEditCallback = null;
        EventCenter.getInstance().unregister(this);
    }
}
