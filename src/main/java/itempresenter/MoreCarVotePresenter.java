package itempresenter;

import android.widget.TextView;

import cn.callalin.android.saturn.core.model.CarVoteData;
import cn.callalin.android.saturn.core.model.CarVoteModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.CarVoteView;

/**
 * A vote among more than two cars: a row for each car with its votes; the header shows only when
 * asked for.
 */
public class MoreCarVotePresenter {
    public final CarVoteView view;
    public final boolean showHeader;

    public MoreCarVotePresenter(CarVoteView view, boolean showHeader) {
        this.view = view;
        this.showHeader = showHeader;
    }

    public void bind(CarVoteModel model) {
        view.getChildAt(0).setVisibility(showHeader ? android.view.View.VISIBLE : android.view.View.GONE);
        view.getOptions().removeAllViews();
        for (CarVoteData.Option option : model.getCaVoteData().getCarVoteOptionList()) {
            TextView row = new TextView(view.getContext());
            row.setText(option.getCarName() + "  " + option.getVoteCount() + "票");
            view.getOptions().addView(row);
        }
    }
}
