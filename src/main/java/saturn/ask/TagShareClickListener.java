package saturn.ask;

import fragments.BaseTagFragment;
import android.view.View;

import navigation.ChannelHistoryStore;

public class TagShareClickListener implements View.OnClickListener {
    public final BaseTagFragment fragment;

    public TagShareClickListener(BaseTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without tag detail there is nothing to share.
        if (fragment.tagListParams == null || fragment.tagListParams.getTagDetailJsonData() == null)
            return;
        // The share type is "5" only for the tag named 车友问答 and "4" for all others.
        String type = "4";
        if (fragment.tagListParams.getTagDetailJsonData() != null
                && fragment.tagListParams.getTagDetailJsonData().getTagName().equals("车友问答")) {
            type = "5";
        }
        ChannelHistoryStore.shareTag(fragment.tagListParams.getTagDetailJsonData(), type);
    }
}
