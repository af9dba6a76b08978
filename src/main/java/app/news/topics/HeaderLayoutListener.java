package app.news.topics;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

/**
 * Once the subject's header and tag row are laid out, the list's empty header takes their height,
 * so the list starts below them; it then stops listening.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TopicFragment fragment;
    private final View view;

    HeaderLayoutListener(TopicFragment fragment, View view, AllTopicsEntity result) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int height = TopicFragment.getHeaderContainer(fragment).getMeasuredHeight()
                + TopicFragment.getTitleItemContainer(fragment).getMeasuredHeight();
        TopicFragment.getHeader(fragment).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
