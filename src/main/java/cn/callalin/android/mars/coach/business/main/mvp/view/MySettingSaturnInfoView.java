/*
 * Block of three community counts, for topics, replies and favourites, inflated from
 * mars__view_my_setting_saturn_info. Each count has a text view for the number and a layout that
 * takes the click. SaturnInfoViewPresenter writes the numbers and attaches the navigation handlers
 * through the getters. All six children are found in onFinishInflate, so the factories, not the
 * bare constructors, give a usable view.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class MySettingSaturnInfoView extends FrameLayout implements PresenterView {

    public TextView topicCountText;
    public TextView replyCountText;
    public TextView favCountText;

    /**
     * Click targets, kept apart from the text views: SaturnInfoViewPresenter sets its listeners on
     * these layouts, never on the number text itself.
     */
    public View topicCountLayout;
    public View replyCountLayout;
    public View favCountLayout;

    public MySettingSaturnInfoView(Context context) {
        super(context);
    }

    public MySettingSaturnInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        topicCountText = findViewById(R.id.topic_count_text);
        replyCountText = findViewById(R.id.reply_count_text);
        favCountText = findViewById(R.id.fav_count_text);

        topicCountLayout = findViewById(R.id.topic_count_layout);
        replyCountLayout = findViewById(R.id.reply_count_layout);
        favCountLayout = findViewById(R.id.fav_count_layout);
    }

    public static MySettingSaturnInfoView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__view_my_setting_saturn_info);
    }

    public static MySettingSaturnInfoView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__view_my_setting_saturn_info);
    }

    public View getFavCountLayout() {
        return favCountLayout;
    }

    public TextView getFavCountText() {
        return favCountText;
    }

    public View getReplyCountLayout() {
        return replyCountLayout;
    }

    public TextView getReplyCountText() {
        return replyCountText;
    }

    public View getTopicCountLayout() {
        return topicCountLayout;
    }

    public TextView getTopicCountText() {
        return topicCountText;
    }

   /**
    * Android calls this after the layout's children are inflated, the first point at which
    * findViewById can find them.
    */
   @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public View getView() {
        return this;
    }
}
