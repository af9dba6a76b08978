package app.choice.learncar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceTitleModel;

/**
 * Shows the learn-car choice page's title in its title row (whose first child is the text).
 */
public final class TitlePresenter2 {
    public final LinearLayout view;

    public TitlePresenter2(LinearLayout view) {
        this.view = view;
    }

    public void bind(ChoiceTitleModel model) {
        view.setVisibility(View.VISIBLE);
        ((TextView) view.getChildAt(0)).setText(model.getTitle());
    }
}
