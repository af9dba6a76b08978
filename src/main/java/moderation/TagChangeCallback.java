/*
 * Receives the tags added to and removed from a topic after a tag edit has been submitted.
 */
package moderation;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.Collection;

public interface TagChangeCallback {

    void onTagsChanged(Collection<TagDetailJsonData> addedTags, Collection<TagDetailJsonData> removedTags);
}
