package cn.callalin.android.saturn.core.refactor.detail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;
import cn.callalin.android.saturn.core.view.ZanView;

/**
 * The topic's own row on its detail page: its title over its text, voice clip, video and pictures,
 * its tags, the exam question it quotes, the rewards offered under it, and a bar with its likes,
 * its replies and the manage menu.
 */
public class TopicDetailCommonView extends LinearLayout implements PresenterView {
    public final TextView titleView;
    public final TextView contentView;
    public final MultiLineTagsView tagsView;
    public final TextView audioView;
    public final ImageView videoView;
    public final LinearLayout imageLayout;
    public final TextView quoteTestView;
    public final LinearLayout rewardLayout;
    public final ZanView zanView;
    public final TextView replyView;
    public final TextView shareView;

    public TopicDetailCommonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(context);
        contentView.setTextSize(15);
        audioView = new TextView(context);
        videoView = new ImageView(context);
        videoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLayout = new LinearLayout(context);
        imageLayout.setOrientation(VERTICAL);
        // hidden until the topic's row has a clip, video or pictures to show
        audioView.setVisibility(GONE);
        videoView.setVisibility(GONE);
        imageLayout.setVisibility(GONE);
        tagsView = new MultiLineTagsView(context, null);
        quoteTestView = new TextView(context);
        quoteTestView.setText("查看引用的试题");
        addView(titleView);
        addView(contentView);
        addView(audioView);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 15));
        addView(imageLayout);
        addView(tagsView);
        addView(quoteTestView);
        rewardLayout = new LinearLayout(context);
        rewardLayout.setOrientation(VERTICAL);
        addView(rewardLayout);
        LinearLayout bar = new LinearLayout(context);
        zanView = new ZanView(context);
        replyView = new TextView(context);
        shareView = new TextView(context);
        shareView.setText("管理");
        for (TextView item : new TextView[]{zanView, replyView, shareView}) {
            item.setPadding(0, padding / 3, padding * 2, 0);
            bar.addView(item);
        }
        addView(bar);
    }

    public TextView getAudio() {
        return audioView;
    }

    public ImageView getVideo() {
        return videoView;
    }

    public LinearLayout getImage() {
        return imageLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
