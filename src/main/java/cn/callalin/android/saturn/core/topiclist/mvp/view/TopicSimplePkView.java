package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;
import cn.callalin.android.saturn.core.view.ZanView;

/**
 * A PK topic's summary row: title, summary, its two-car or multi-car vote, tags, reply count and
 * like button.
 */
public class TopicSimplePkView extends LinearLayout implements PresenterView {
    private final TextView title;
    private final TextView content;
    private final CarVoteView twoCarVote;
    private final CarVoteView moreCarVote;
    private final MultiLineTagsView tags;
    private final TextView reply;
    private final ZanView like;

    public TopicSimplePkView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(16);
        content = new TextView(context);
        twoCarVote = new CarVoteView(context);
        moreCarVote = new CarVoteView(context);
        tags = new MultiLineTagsView(context, null);
        reply = new TextView(context);
        like = new ZanView(context);
        addView(title);
        addView(content);
        addView(twoCarVote);
        addView(moreCarVote);
        addView(tags);
        LinearLayout bottom = new LinearLayout(context);
        bottom.addView(reply);
        bottom.addView(like);
        addView(bottom);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public CarVoteView getTwoCarVote() {
        return twoCarVote;
    }

    public CarVoteView getMoreCarVote() {
        return moreCarVote;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public TextView getReply() {
        return reply;
    }

    public ZanView getLike() {
        return like;
    }

    @Override
    public View getView() {
        return this;
    }
}
