package ui;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.saturn.core.topiclist.mvp.model.EntrySerialsItemModel;

/**
 * Opens the car serial of a topic list's serial entry.
 */
public class EntrySerialClickListener implements View.OnClickListener {
    public final EntrySerialPresenter presenter;
    public final EntrySerialsItemModel model;

    public EntrySerialClickListener(EntrySerialPresenter presenter, EntrySerialsItemModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        UrlRouter.navigate(model.actionLink);
    }
}
