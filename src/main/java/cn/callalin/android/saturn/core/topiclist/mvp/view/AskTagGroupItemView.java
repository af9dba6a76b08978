package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

/**
 * One group of question tags: its title above its tags.
 */
public class AskTagGroupItemView extends LinearLayout implements PresenterView {
    private final TextView titleView;
    private final MultiLineTagsView tagView;

    public AskTagGroupItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        tagView = new MultiLineTagsView(context, null);
        addView(tagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public MultiLineTagsView getTagView() {
        return tagView;
    }

    @Override
    public View getView() {
        return this;
    }
}
