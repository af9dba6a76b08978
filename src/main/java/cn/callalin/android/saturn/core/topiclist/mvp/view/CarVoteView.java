package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.saturn.R;

/**
 * A topic's car vote: its header, its help line and a row for each car.
 */
public class CarVoteView extends LinearLayout implements PresenterView {
    private final LinearLayout options;

    public CarVoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        header.setId(R.id.car_demands_header_view);
        header.setText("选车PK");
        TextView help = new TextView(context);
        help.setId(R.id.help_demands);
        help.setText("帮TA选车");
        options = new LinearLayout(context);
        options.setOrientation(VERTICAL);
        addView(header);
        addView(help);
        addView(options);
    }

    public LinearLayout getOptions() {
        return options;
    }

    @Override
    public View getView() {
        return this;
    }
}
