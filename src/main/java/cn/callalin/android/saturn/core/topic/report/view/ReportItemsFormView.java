package cn.callalin.android.saturn.core.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The report form of a topic: a column of report items, each a title over an input.
 */
public class ReportItemsFormView extends LinearLayout {
    public ReportItemsFormView(Context context) {
        this(context, null);
    }

    public ReportItemsFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
