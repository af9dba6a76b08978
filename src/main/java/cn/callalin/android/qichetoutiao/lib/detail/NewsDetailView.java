package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The news article page's body, the comment list's top header: here only the view that the
 * article's tag clicks hold.
 */
public class NewsDetailView extends LinearLayout {

    public NewsDetailView(Context context) {
        super(context);
    }
}
