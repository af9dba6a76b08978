package cn.callalin.android.saturn.core.newly.common.listener;

import java.util.Collection;

import app.analytics.EventCenter;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Told, through EventCenter, when tags are added to, removed from or replace a topic's tags.
 */
public abstract class EditTagListener {

    public enum EditMode {
        ADD, REMOVE, REPLACE
    }

    public abstract void onTagsEdited(EditMode editMode, Collection<TagDetailJsonData> tags);

    /** Hands the edit to each registered EditTagListener. */
    public static class EditEvent implements EventCenter.Notifier {
        public final EditMode editMode;
        public final Collection<TagDetailJsonData> tags;

        public EditEvent(EditMode editMode, Collection<TagDetailJsonData> tags) {
            this.editMode = editMode;
            this.tags = tags;
        }

        @Override
        public void notify(Object listener) {
            if (listener instanceof EditTagListener) {
                ((EditTagListener) listener).onTagsEdited(editMode, tags);
            }
        }
    }
}
