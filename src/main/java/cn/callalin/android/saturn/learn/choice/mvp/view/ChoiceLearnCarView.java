package cn.callalin.android.saturn.learn.choice.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The learn-car choice page: its title row, its row of pictures and its two-sided topic.
 */
public class ChoiceLearnCarView extends LinearLayout implements PresenterView {
    private final LinearLayout title;
    private final LinearLayout xhxc;
    private final ChoiceCallalinChatView zone;

    public ChoiceLearnCarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new LinearLayout(context);
        TextView titleText = new TextView(context);
        titleText.setTextSize(16);
        title.addView(titleText);
        xhxc = new LinearLayout(context);
        zone = new ChoiceCallalinChatView(context);
        addView(title);
        addView(xhxc);
        addView(zone);
    }

    public LinearLayout getTitle() {
        return title;
    }

    public LinearLayout getXhxc() {
        return xhxc;
    }

    public ChoiceCallalinChatView getZone() {
        return zone;
    }

    @Override
    public View getView() {
        return this;
    }
}
