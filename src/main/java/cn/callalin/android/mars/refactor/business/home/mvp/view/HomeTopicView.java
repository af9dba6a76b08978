/*
 * A LinearLayout used as the topic card view. It looks up its title, like count, comment count and
 * image children by id once inflation finishes, exposes them through getters, and returns itself
 * as the view.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class HomeTopicView extends LinearLayout implements BaseView {
    private TextView title;
    private TextView zanCount;
    private TextView commentCount;
    private CallalinImageView imageView;

    public HomeTopicView(Context context) {
        super(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child lookups depend on inflated children existing. Until this runs, or when the view is
     * built in code rather than inflated, every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.topic_title);
        zanCount = (TextView) findViewById(R.id.topic_zan_count);
        commentCount = (TextView) findViewById(R.id.topic_comment_count);
        imageView = (CallalinImageView) findViewById(R.id.topic_image);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getZanCount() {
        return zanCount;
    }

    public TextView getCommentCount() {
        return commentCount;
    }

    public CallalinImageView getImage() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
