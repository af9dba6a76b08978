package cn.callalin.android.saturn.refactor.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import factory.TagDetailFragmentFactory;
import publish.PublishController;

/**
 * A community channel's page to embed in another screen: the channel's topic page that the tag
 * detail screen shows, and a publish button handed in by the host that publishes into the channel.
 */
public class ChannelFragmentFactory extends Fragment {
    private static final String EXTRA_PARAMS = "__channel_params__";

    private ImageView publishButton;
    private Fragment channelFragment;

    public static ChannelFragmentFactory newInstance(Context context, long channelId, boolean showEntranceInDetail) {
        TagDetailParams params = new TagDetailParams(channelId);
        params.setShowEntranceInDetail(showEntranceInDetail);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PARAMS, params);
        return (ChannelFragmentFactory) Fragment.instantiate(context, ChannelFragmentFactory.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.container);
        return frame;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TagDetailParams params = (TagDetailParams) getArguments().getSerializable(EXTRA_PARAMS);
        TagDetailFragmentFactory.FragmentInfo info = TagDetailFragmentFactory.createInfo(params.getTagId(),
                params.getTagId(), params, params.getSelectedTab());
        channelFragment = Fragment.instantiate(getContext(), info.fragment.getName(), info.bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.container, channelFragment).commitAllowingStateLoss();
        bindPublishButton();
    }

    public void setPublishButton(ImageView publishButton) {
        this.publishButton = publishButton;
        bindPublishButton();
    }

    private void bindPublishButton() {
        if (publishButton == null || !(channelFragment instanceof PublishController)) {
            return;
        }
        TagDetailParams params = (TagDetailParams) getArguments().getSerializable(EXTRA_PARAMS);
        publishButton.setTag(R.id.saturn__publish_button_tagId, params.getTagId());
        ((PublishController) channelFragment).bindPublishButton(publishButton);
        publishButton.setVisibility(View.VISIBLE);
    }
}
