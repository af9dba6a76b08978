package cn.callalin.android.saturn.core.refactor.detail.model;

import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The model of a topic page's reply bar: its topic (through the page's data service), the hint
 * it shows, and the page's scrolling, handed on to the listener set.
 */
public class TopicDetailReplyBaseModel implements BaseModel {

    public interface OnScrollListener {
        void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount, int directionPrior, int deltaY);
    }

    private final TopicDetailDataService dataService;
    private final String hint;
    private OnScrollListener onScrollListener;

    public TopicDetailReplyBaseModel(TopicDetailDataService dataService, String hint) {
        this.dataService = dataService;
        this.hint = hint;
    }

    public TopicDetailDataService getDataService() {
        return dataService;
    }

    public String getHint() {
        return hint;
    }

    /** Whether the bar shows the red envelope: only a question's bar does, for a money reward. */
    public boolean showRedEnvelope() {
        return false;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void notifyScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int directionPrior, int deltaY) {
        if (onScrollListener != null) {
            onScrollListener.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount, directionPrior, deltaY);
        }
    }
}
