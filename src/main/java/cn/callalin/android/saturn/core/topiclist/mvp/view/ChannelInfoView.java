package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;

/**
 * The head of a channel's list: its icon beside its name and its counts.
 */
public class ChannelInfoView extends LinearLayout implements PresenterView {
    private final ImageView icon;
    private final TextView name;
    private final TextView subdetailText;

    public ChannelInfoView(Context context) {
        super(context);
        icon = new ImageView(context);
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        texts.addView(name);
        subdetailText = new TextView(context);
        texts.addView(subdetailText);
        addView(texts);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getSubdetailText() {
        return subdetailText;
    }

    @Override
    public View getView() {
        return this;
    }
}
