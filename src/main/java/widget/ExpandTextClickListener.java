package widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

/**
 * Folds a text longer than maxLine lines to collapsedLines lines and unfolds it on a tap; the action view reads 展开 or 收起.
 */
public class ExpandTextClickListener implements View.OnClickListener {
    public final TextView textView;
    public final TextView actionView;
    public final int maxLine;
    public final int collapsedLines;
    public boolean expanded;

    public ExpandTextClickListener(TextView textView, TextView actionView, int maxLine, int collapsedLines) {
        this.textView = textView;
        this.actionView = actionView;
        this.maxLine = maxLine;
        this.collapsedLines = collapsedLines;
    }

    /** Whether the text, laid out at the view's width (else the screen's), runs past maxLine lines. */
    public static boolean needExpand(TextView textView, int maxLine) {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels;
        }
        CharSequence text = textView.getText();
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getLineCount() > maxLine;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Only a text past maxLine lines is folded, to collapsedLines lines.
        textView.setMaxLines(expanded || !needExpand(textView, maxLine) ? Integer.MAX_VALUE : collapsedLines);
        actionView.setText(expanded ? "收起" : "展开");
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
    }
}
