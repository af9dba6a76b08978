package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * One topic of the learn-knowledge card: its title, best answer, up to three images and the
 * answer count.
 */
public class HotListLearnKnowledgeItemView extends LinearLayout implements PresenterView {
    private final TextView titleView;
    private final TextView bestContentView;
    private final TextView replyCount;
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final ImageView imageView3;

    public HotListLearnKnowledgeItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int size = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        bestContentView = new TextView(context);
        bestContentView.setTextColor(0xFF666666);
        LinearLayout images = new LinearLayout(context);
        imageView1 = new ImageView(context);
        imageView2 = new ImageView(context);
        imageView3 = new ImageView(context);
        images.addView(imageView1, new LayoutParams(size, size));
        images.addView(imageView2, new LayoutParams(size, size));
        images.addView(imageView3, new LayoutParams(size, size));
        replyCount = new TextView(context);
        replyCount.setTextColor(0xFF999999);
        addView(titleView);
        addView(bestContentView);
        addView(images);
        addView(replyCount);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBestContentView() {
        return bestContentView;
    }

    public TextView getReplyCount() {
        return replyCount;
    }

    public ImageView getImageView1() {
        return imageView1;
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    public ImageView getImageView3() {
        return imageView3;
    }

    @Override
    public View getView() {
        return this;
    }
}
