package saturn.ask;

import api.ApiBaseRequest;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Loads a question tag by its type and name, off the main thread, into its page; the page then
 * goes on with the tag's id.
 */
public class LoadTagByNameTask extends ApiBaseRequest implements Runnable {
    public final AskTagDetailFragment fragment;
    public final long tagType;
    public final String tagName;

    public LoadTagByNameTask(AskTagDetailFragment fragment, long tagType, String tagName) {
        this.fragment = fragment;
        this.tagType = tagType;
        this.tagName = tagName;
    }

    @Override
    public void run() {
        try {
            TagDetailJsonData data = httpGetData("/api/open/tag/detail.htm?tagType=" + tagType + "&labelName="
                    + java.net.URLEncoder.encode(tagName == null ? "" : tagName, "UTF-8"), TagDetailJsonData.class);
            if (data == null) {
                AskTagDetailFragment.notifyTagLoadFailed(fragment);
                return;
            }
            AskTagDetailFragment.setTagId(fragment, data.getTagId());
            AskTagDetailFragment.setTagDetailJsonData(fragment, data);
            AskTagDetailFragment.notifyTagLoaded(fragment);
        } catch (Exception e) {
            AskTagDetailFragment.notifyTagLoadFailed(fragment);
        }
    }
}
