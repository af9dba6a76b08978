package cn.callalin.android.saturn.core.topiclist.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The footer of a topic list: tells whether more is loading, the end is reached, the list is
 * empty, or the network failed (a tap on it then retries).
 */
public class TopicListBottomView extends FrameLayout {

    public enum State {
        LOADING_MORE("正在加载..."), NO_MORE("没有更多了"), NETWORK_ERROR("网络不给力，点击重试"),
        EMPTY("暂无内容"), EMPTY_NETWORK_ERROR("网络不给力，点击重试");

        public final String text;

        State(String text) {
            this.text = text;
        }
    }

    public final TextView textView;
    public State state;

    public TopicListBottomView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static TopicListBottomView newInstance(Context context) {
        return new TopicListBottomView(context);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setState(State state) {
        this.state = state;
        textView.setText(state.text);
    }
}
