package cn.callalin.android.qichetoutiao.lib.news.views;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A row of items that scrolls sideways.
 */
public class CommonHorizontalView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(Object item, View clickView, int position);
    }

    public CommonHorizontalView(Context context) {
        super(context);
    }
}
