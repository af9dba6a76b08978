package itempresenter;

import android.widget.TextView;

import cn.callalin.android.saturn.core.model.CarVoteData;
import cn.callalin.android.saturn.core.model.CarVoteModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.CarVoteView;

/**
 * A two-car vote: the two cars face each other, each with its share of the votes.
 */
public class TwoCarVotePresenter {
    public final CarVoteView view;

    public TwoCarVotePresenter(CarVoteView view) {
        this.view = view;
    }

    public void bind(CarVoteModel model) {
        view.getOptions().removeAllViews();
        CarVoteData.Option first = model.getCaVoteData().getCarVoteOptionList().get(0);
        CarVoteData.Option second = model.getCaVoteData().getCarVoteOptionList().get(1);
        int total = first.getVoteCount() + second.getVoteCount();
        TextView row = new TextView(view.getContext());
        row.setText(first.getCarName() + " " + percent(first.getVoteCount(), total) + " VS "
                + percent(second.getVoteCount(), total) + " " + second.getCarName());
        view.getOptions().addView(row);
    }

    private static String percent(int count, int total) {
        return (total == 0 ? 0 : count * 100 / total) + "%";
    }
}
