package tagkey;

import java.util.ArrayList;
import java.util.List;

import api.ApiBaseRequest;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Loads a tag's detail (blocking) and makes its keys, which a subclass appends from the detail;
 * the keys stay empty when the load fails.
 */
public abstract class TagKeyTask extends ApiBaseRequest implements Runnable {
    public final long tagId;
    public final List<String> tagKeys = new ArrayList<>();

    public TagKeyTask(long tagId) {
        this.tagId = tagId;
    }

    public abstract void appendTagKeys(List<String> tagKeyList, TagDetailJsonData tagDetailJsonData);

    @Override
    public void run() {
        try {
            TagDetailJsonData detail = httpGetData("/api/open/tag/detail.htm?tagId=" + tagId, TagDetailJsonData.class);
            if (detail != null) {
                appendTagKeys(tagKeys, detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
