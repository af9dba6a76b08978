/*
 * Binds a channel header with the channel name, the logo (using a default club icon as
 * placeholder), and a subtitle made from a string resource filled with formatted member and topic
 * counts and shown as HTML. It also attaches the debug long-press listener.
 */
package ui;

import app.presenter.BasePresenter2;

import android.text.Html;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelInfoViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.ChannelInfoView;

import app.saturn.ImageCacheLoader;
import common.CountFormatter;

public class ChannelInfoPresenter extends BasePresenter2<ChannelInfoView, ChannelInfoViewModel> {

    public ChannelInfoPresenter(ChannelInfoView view) {
        super(view);
    }

    @Override
    public void bind(ChannelInfoViewModel model) {
        // A missing model or missing channel data skips the whole bind.
        if (model == null || model.channelJsonData == null) {
            return;
        }
        view.getName().setText(model.channelJsonData.getName());

        ImageCacheLoader.display(view.getIcon(), model.channelJsonData.getLogoUrl(), R.drawable.saturn__club_default_icon);

        // The resource takes two arguments, member count first and topic count second, each passed
        // through CountFormatter.
        String head = view.getContext().getString(R.string.saturn__channel_info_head,
                CountFormatter.format(model.channelJsonData.getMemberCount()),
                CountFormatter.format(model.channelJsonData.getTopicCount()));
        // Html.fromHtml turns markup in the formatted resource text into styled text.
        view.getSubdetailText().setText(Html.fromHtml(head));

        view.setOnLongClickListener(new ChannelInfoLongClickListener(this, model));
    }

}
