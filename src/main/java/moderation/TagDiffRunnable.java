/*
 * Compares the tags a topic had before an edit with the tags after it. It sends one remove request
 * for each old tag missing from the new set and one add request for each new tag missing from the
 * old set, and collects both groups. It then posts a TagChangeRunnable, which closes the dialog
 * and reports the groups.
 */
package moderation;

import android.app.ProgressDialog;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 比较新旧标签，提交删除和添加请求
 */
public final class TagDiffRunnable implements Runnable {

    public final Collection newTags;
    public final Collection oldTags;
    public final long topicId;
    public final PageLocationData pageLocation;
    public final ProgressDialog dialog;
    public final TagChangeCallback tagChangeCallback;

    public TagDiffRunnable(Collection newTags, Collection oldTags, long topicId, PageLocationData pageLocation,
                           ProgressDialog dialog, TagChangeCallback tagChangeCallback) {
        this.newTags = newTags;
        this.oldTags = oldTags;
        this.topicId = topicId;
        this.pageLocation = pageLocation;
        this.dialog = dialog;
        this.tagChangeCallback = tagChangeCallback;
    }

    @Override
    public void run() {
        List added = new ArrayList();
        List removed = new ArrayList();
        // An empty or null new set skips the diff entirely. No tag is removed, both reported lists
        // are empty, and the dialog is still closed.
        if (CollectionUtils.isNotEmpty(newTags)) {
            for (TagDetailJsonData oldTag : (Collection<TagDetailJsonData>) this.oldTags) {
                // contains relies on the tag type's equals. For example, old {A, B} and new {B, C}
                // give removed [A] and added [C].
                if (!this.newTags.contains(oldTag)) {
                    removed.add(oldTag);
                    ModerationService.sendTagChange("/api/open/manage/topic/del-topic-tag.htm", this.topicId, oldTag.getTagId(), this.pageLocation);
                }
            }

            for (TagDetailJsonData tagDetailJsonData : (Collection<TagDetailJsonData>) this.newTags) {
                if (!this.oldTags.contains(tagDetailJsonData)) {
                    added.add(tagDetailJsonData);
                    ModerationService.sendTagChange("/api/open/manage/topic/add-topic-tag.htm", this.topicId, tagDetailJsonData.getTagId(), this.pageLocation);
                }
            }
        }

        ToastUtils.post(new TagChangeRunnable(this, added, removed));
    }
}
