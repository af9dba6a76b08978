package cn.callalin.android.saturn.core.newly.channel.mvp.presenter;

import android.view.View;

import cipher.CipherUtils;
import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModel;
import cn.callalin.android.saturn.core.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;
import navigation.ChannelHistoryStore;

/**
 * Shows a topic's tags; with none the list is hidden. A clickable tag tells the listener set,
 * then opens its channel.
 */
public class ChannelTagListPresenter {
    private final MultiLineTagsView tagsView;
    private CipherUtils.OnTagClickListener onTagClickListener;

    public ChannelTagListPresenter(MultiLineTagsView tagsView) {
        this.tagsView = tagsView;
    }

    public void setOnTagClickListener(CipherUtils.OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void bind(final ChannelTagModelList model) {
        boolean hasTags = model.tagList != null && !model.tagList.isEmpty();
        tagsView.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        if (!hasTags) {
            return;
        }
        tagsView.setTagDetailList(model.tagList);
        tagsView.setOnTagClickListener(!model.clickable ? null : new MultiLineTagsView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                ChannelTagModel tag = new ChannelTagModel(model.tagList.get(position));
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
                ChannelHistoryStore.openChannel(tag.getTagId());
            }
        });
    }
}
