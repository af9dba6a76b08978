/*
 * Refreshes the topic item by calling TopicListCommonPresenter.refresh with the presenter and the
 * model it holds at click time.
 */
package ui;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;

    public RefreshClickListener(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        TopicListCommonPresenter.refresh(presenter, presenter.topicModel);
    }
}
