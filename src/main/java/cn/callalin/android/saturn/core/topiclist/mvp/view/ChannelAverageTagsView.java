package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

/**
 * A channel's tags in one row of equal cells.
 */
public class ChannelAverageTagsView extends MultiLineTagsView implements PresenterView {
    public ChannelAverageTagsView(Context context) {
        super(context, null);
        setColCount(4);
        setTagMaxLineCount(1);
    }

    @Override
    public View getView() {
        return this;
    }
}
