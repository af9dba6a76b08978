package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * Up to three notices pinned on top of a list, one a row.
 */
public class TopTopicView extends LinearLayout implements PresenterView {
    private final NoticeView notice1;
    private final NoticeView notice2;
    private final NoticeView notice3;

    public TopTopicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        notice1 = new NoticeView(context);
        addView(notice1);
        notice2 = new NoticeView(context);
        addView(notice2);
        notice3 = new NoticeView(context);
        addView(notice3);
    }

    public NoticeView getNotice1() {
        return notice1;
    }

    public NoticeView getNotice2() {
        return notice2;
    }

    public NoticeView getNotice3() {
        return notice3;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * One pinned notice: a "置顶" mark before its title.
     */
    public static class NoticeView extends LinearLayout {
        private final TextView text;

        public NoticeView(Context context) {
            super(context);
            TextView mark = new TextView(context);
            mark.setText("置顶");
            addView(mark);
            text = new TextView(context);
            addView(text);
        }

        public TextView getText() {
            return text;
        }
    }
}
