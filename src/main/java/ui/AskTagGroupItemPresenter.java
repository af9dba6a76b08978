/*
 * Binds one group of question tags: sets the group title, sets up a four-column tag grid with a
 * line cap of 100, and fills it with the model's tags.
 */
package ui;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.core.topiclist.mvp.model.AskTagGroupItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.AskTagGroupItemView;

public class AskTagGroupItemPresenter extends BasePresenter2<AskTagGroupItemView, AskTagGroupItemModel> {
    public AskTagGroupItemPresenter(AskTagGroupItemView view) {
        super(view);
    }

    @Override
    public void bind(AskTagGroupItemModel model) {
        view.getTitleView().setText(model.getTitle());
        view.getTagView().setTagMaxLineCount(100);
        view.getTagView().setColCount(4);
        view.getTagView().setTagDetailList(model.getTags());
        // A new listener is made on each bind so that, on a reused view, tapped positions map to
        // the current model's tag list.
        view.getTagView().setOnTagClickListener(new AskTagGroupTagClickListener(this, model));
    }
}
