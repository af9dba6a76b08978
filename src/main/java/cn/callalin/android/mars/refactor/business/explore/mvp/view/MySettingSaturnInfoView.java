/*
 * Shows three counters for topics, replies and favourites, each as a text view inside its own
 * layout. After inflation, onFinishInflate caches both the text and the enclosing layout of each
 * counter. A presenter can then set the number through the text getter and apply clicks or
 * visibility to the larger area through the layout getter.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MySettingSaturnInfoView extends FrameLayout implements MvpView {
    private TextView topicCountText;
    private TextView replyCountText;
    private TextView favCountText;
    /**
     * The layout fields are typed as plain View, so any view type in the XML fits them. The text
     * fields are different: their ids must resolve to TextView subclasses or the cast fails.
     */
    private View topicCountLayout;
    private View replyCountLayout;
    private View favCountLayout;

    public MySettingSaturnInfoView(Context context) {
        super(context);
    }

    public MySettingSaturnInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MySettingSaturnInfoView inflateFromParent(ViewGroup parent) {
        return (MySettingSaturnInfoView) ViewUtils.inflate(parent, R.layout.mars__view_my_saturn_info);
    }

    public static MySettingSaturnInfoView createFromContext(Context context) {
        return (MySettingSaturnInfoView) ViewUtils.newInstance(context, R.layout.mars__view_my_saturn_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each findViewById returns null for an id the layout lacks, and the matching getter then
     * returns null too.
     */
    private void initView() {
        topicCountText = (TextView) findViewById(R.id.tv_topic_count);
        replyCountText = (TextView) findViewById(R.id.tv_reply_count);
        favCountText = (TextView) findViewById(R.id.tv_fav_count);
        topicCountLayout = findViewById(R.id.layout_topic_count);
        replyCountLayout = findViewById(R.id.layout_reply_count);
        favCountLayout = findViewById(R.id.layout_fav_count);
    }

    public TextView getTopicCountText() {
        return topicCountText;
    }

    public TextView getReplyCountText() {
        return replyCountText;
    }

    public TextView getFavCountText() {
        return favCountText;
    }

    public View getTopicCountLayout() {
        return topicCountLayout;
    }

    public View getReplyCountLayout() {
        return replyCountLayout;
    }

    public View getFavCountLayout() {
        return favCountLayout;
    }

    @Override
    public View getView() {
        return this;
    }
}
