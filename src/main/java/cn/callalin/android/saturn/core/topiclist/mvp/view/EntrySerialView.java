package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The row of a topic list's car serial entry.
 */
public class EntrySerialView extends TextView implements PresenterView {

    public EntrySerialView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
