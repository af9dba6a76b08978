package saturn.ask;

import api.ApiBaseRequest;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Loads a question tag by its id, off the main thread, into its page.
 */
public class LoadTagByIdTask extends ApiBaseRequest implements Runnable {
    public final AskTagDetailFragment fragment;
    public final long tagId;

    public LoadTagByIdTask(AskTagDetailFragment fragment, long tagId) {
        this.fragment = fragment;
        this.tagId = tagId;
    }

    @Override
    public void run() {
        try {
            TagDetailJsonData data = httpGetData("/api/open/tag/detail.htm?tagId=" + tagId, TagDetailJsonData.class);
            if (data == null) {
                AskTagDetailFragment.notifyTagLoadFailed(fragment);
                return;
            }
            AskTagDetailFragment.setTagDetailJsonData(fragment, data);
            AskTagDetailFragment.notifyTagLoaded(fragment);
        } catch (Exception e) {
            AskTagDetailFragment.notifyTagLoadFailed(fragment);
        }
    }
}
