/*
 * Wraps the topic title item layout as an MvpView. The two static factories inflate that layout
 * into a parent or from a bare context and cast the root, so the layout's root element must be
 * this class or the cast throws ClassCastException. Once inflation finishes, the title container
 * and the info text are looked up once and returned by the getters.
 */
package cn.callalin.android.mars.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MarsTopicTitleItemView extends LinearLayout implements MvpView {

    private LinearLayout topicTitleLayout;
    private TextView topicTitleInfoView;

    public MarsTopicTitleItemView(Context context) {
        super(context);
    }

    public MarsTopicTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsTopicTitleItemView inflateFromParent(ViewGroup parent) {
        return (MarsTopicTitleItemView) ViewInflater.inflateInParent(parent, R.layout.mars__topic_title_item);
    }

    public static MarsTopicTitleItemView inflateFromContext(Context context) {
        return (MarsTopicTitleItemView) ViewInflater.inflateWithContext(context, R.layout.mars__topic_title_item);
    }

    /**
     * Android calls this only after the children are inflated from XML, so both getters return
     * null before then, and also for an instance built with a constructor and never inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        topicTitleLayout = (LinearLayout) findViewById(R.id.topic_title);
        topicTitleInfoView = (TextView) findViewById(R.id.topic_title_info);
    }


    public LinearLayout getTopicTitleLinear() {
        return topicTitleLayout;
    }


    public TextView getTopicTitleInfo() {
        return topicTitleInfoView;
    }

    /**
     * Returns itself because the view serves as its own MvpView root.
     */
    @Override
    public View getView() {
        return this;
    }
}
