// Stand-in for the maker's message center entry (its messaging service is not rebuilt): the title
// bar icon with its unread dot; there are no messages, so the dot stays hidden and a click opens
// nothing.
package cn.callalin.android.message.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.mars.R;

public class MessageCenterEntryView extends FrameLayout implements View.OnClickListener {

    private final ImageView iconView;
    private final ImageView dotView;

    public MessageCenterEntryView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.message__entry_icon);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotView = new ImageView(context);
        dotView.setImageResource(R.drawable.message__entry_dot);
        dotView.setVisibility(GONE);
        addView(dotView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(this);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getDotView() {
        return dotView;
    }

    @Override
    public void onClick(View v) {
    }
}
