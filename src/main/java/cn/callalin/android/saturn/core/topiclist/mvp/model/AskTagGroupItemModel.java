package cn.callalin.android.saturn.core.topiclist.mvp.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.util.List;

/**
 * One titled group of question tags in the list of all question tags.
 */
public class AskTagGroupItemModel implements BaseModel {
    private final String title;
    private final List<TagDetailJsonData> tags;

    public AskTagGroupItemModel(String title, List<TagDetailJsonData> tags) {
        this.title = title;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public List<TagDetailJsonData> getTags() {
        return tags;
    }
}
