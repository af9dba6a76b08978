package cn.callalin.android.saturn.core.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.Set;

/**
 * The tags already chosen when the tag search opens, and how many may be chosen in all.
 */
public class SelectedTagList implements Serializable {
    private final Set<TagDetailJsonData> tags;
    private final int maxCount;

    public SelectedTagList(Set<TagDetailJsonData> tags, int maxCount) {
        this.tags = tags;
        this.maxCount = maxCount;
    }

    public Set<TagDetailJsonData> getTags() {
        return tags;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
