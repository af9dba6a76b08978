/*
 * Inflates the exam score chart layout into this FrameLayout and keeps references to the views it
 * contains. These are a circle progress view and text views for the right, undone and error counts
 * and their percentages, plus progressKemuText and a done-count label.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class ExamScoreChartView extends FrameLayout {
    private ExamCircleProgressView progressView;
    private TextView rightText;
    private TextView undoneText;
    private TextView errorText;
    private TextView rightPercentText;
    private TextView undonePercentText;
    private TextView errorPercentText;
    private TextView progressKemuText;
    private TextView progressDoneCountText;

    public ExamScoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExamScoreChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Passing this as the root attaches the layout's children directly to this view, which is
        // why findViewById finds them right afterwards. An id missing from the layout leaves its
        // field null.
        LayoutInflater.from(getContext()).inflate(R.layout.mars__view_exam_score_chart, this);
        progressView = (ExamCircleProgressView) findViewById(R.id.circle_progress);
        errorText = (TextView) findViewById(R.id.error_text);
        errorPercentText = (TextView) findViewById(R.id.error_percent_text);
        rightText = (TextView) findViewById(R.id.right_text);
        rightPercentText = (TextView) findViewById(R.id.right_percent_text);
        undoneText = (TextView) findViewById(R.id.undone_text);
        undonePercentText = (TextView) findViewById(R.id.undone_percent_text);
        progressKemuText = (TextView) findViewById(R.id.progress_kemu_text);
        progressDoneCountText = (TextView) findViewById(R.id.progress_done_count_text);
    }
}
