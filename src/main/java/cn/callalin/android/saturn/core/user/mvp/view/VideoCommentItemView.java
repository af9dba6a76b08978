package cn.callalin.android.saturn.core.user.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * A row of a user's video replies: the reply's text on white.
 */
public class VideoCommentItemView extends TextView implements PresenterView {

    public VideoCommentItemView(Context context) {
        super(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFFFFF);
        setTextColor(0xFF333333);
    }

    public static VideoCommentItemView newInstance(Context context) {
        return new VideoCommentItemView(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
