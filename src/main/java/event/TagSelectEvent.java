package event;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Events about tags the user picks.
 */
public class TagSelectEvent {

    /**
     * A tag was picked (e.g. for a new topic); removed tells whether it was taken off instead.
     */
    public static class Selected {
        public final TagDetailJsonData tag;
        public final boolean removed;

        public Selected(TagDetailJsonData tag, boolean removed) {
            this.tag = tag;
            this.removed = removed;
        }
    }
}
