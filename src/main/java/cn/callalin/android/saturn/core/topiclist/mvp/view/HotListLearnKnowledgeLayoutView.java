package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The hot tab's learn-knowledge card: its topics, and the 换一换 and 查看更多 buttons.
 */
public class HotListLearnKnowledgeLayoutView extends LinearLayout implements PresenterView {
    private final LinearLayout itemContainer;
    private final TextView changeView;
    private final TextView moreView;

    public HotListLearnKnowledgeLayoutView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        changeView = new TextView(context);
        changeView.setText("换一换");
        changeView.setPadding(16, 16, 16, 16);
        moreView = new TextView(context);
        moreView.setText("查看更多");
        moreView.setPadding(16, 16, 16, 16);
        buttons.addView(changeView);
        buttons.addView(moreView);
        addView(itemContainer);
        addView(buttons);
    }

    public LinearLayout getItemContainer() {
        return itemContainer;
    }

    public TextView getChangeView() {
        return changeView;
    }

    public TextView getMoreView() {
        return moreView;
    }

    @Override
    public View getView() {
        return this;
    }
}
