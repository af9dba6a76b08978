/*
 * On a channel header in debug builds, a long press shows the club id in a toast and opens that
 * channel.
 */
package ui;

import cn.callalin.android.core.config.CallalinConfig;

import cn.callalin.android.core.utils.ToastUtils;

import android.view.View;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelInfoViewModel;

import navigation.ChannelHistoryStore;

public class ChannelInfoLongClickListener implements View.OnLongClickListener {
    public final ChannelInfoPresenter presenter;
    public final ChannelInfoViewModel model;

    public ChannelInfoLongClickListener(ChannelInfoPresenter presenter, ChannelInfoViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public boolean onLongClick(View v) {
        // Outside debug builds the long press does nothing.
        if (CallalinConfig.isDebug()) {
            ToastUtils.show("id:" + model.channelJsonData.getClubId());
            ChannelHistoryStore.openChannel(model.channelJsonData.getClubId());
        }
        // Returns false, reporting the long press as not consumed even when the debug action ran.
        return false;
    }
}
