/*
 * Binds an entry-serial item by making its whole root view clickable; EntrySerialClickListener
 * handles the tap and receives this presenter and the bound model.
 */
package ui;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.core.topiclist.mvp.model.EntrySerialsItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.EntrySerialView;

public class EntrySerialPresenter extends BasePresenter2<EntrySerialView, EntrySerialsItemModel> {
    public EntrySerialPresenter(EntrySerialView view) {
        super(view);
    }

    @Override
    public void bind(EntrySerialsItemModel model) {
        view.getView().setOnClickListener(new EntrySerialClickListener(this, model));
    }
}
