/*
 * Row view for one rank task. Its children are looked up from the layout after inflation and
 * exposed to MyRankingItemPresenter through getters: number, name, sub-name, current and full
 * score texts, a progress bar, a content layout and a text view used as the submit button.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MyRankingItemView extends RelativeLayout implements BaseView {
    private TextView taskNumText;
    private RelativeLayout contentLayout;
    private TextView taskNameText;
    private TextView taskSubNameText;
    private TextView submitButton;
    private TextView taskCurrentScoreText;
    private TextView taskAllScoreText;
    private ProgressBar taskProgressBar;

    public MyRankingItemView(Context context) {
        super(context);
    }

    public MyRankingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyRankingItemView inflate(Context context) {
        // The cast succeeds only when the layout's root is a MyRankingItemView. Inflating that
        // root is also what triggers onFinishInflate and fills the fields.
        return (MyRankingItemView) ViewInflater.inflate(context, R.layout.mars__view_my_rank_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields stay null until here, so getters called before inflation finishes return null.
        initView();
    }

    private void initView() {
        taskNumText = (TextView) findViewById(R.id.task_num);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        taskNameText = (TextView) findViewById(R.id.task_name);
        taskSubNameText = (TextView) findViewById(R.id.task_sub_name);
        taskCurrentScoreText = (TextView) findViewById(R.id.task_current_score);
        taskAllScoreText = (TextView) findViewById(R.id.task_all_score);
        // The submit button is looked up as a TextView, so the layout element may be any TextView
        // subclass, such as Button.
        submitButton = (TextView) findViewById(R.id.submit_button);
        taskProgressBar = (ProgressBar) findViewById(R.id.task_progressBar);
    }

    public TextView getTaskNum() {
        return taskNumText;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public TextView getTaskName() {
        return taskNameText;
    }

    public TextView getTaskSubName() {
        return taskSubNameText;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public TextView getTaskCurrentScore() {
        return taskCurrentScoreText;
    }

    public TextView getTaskAllScore() {
        return taskAllScoreText;
    }

    public ProgressBar getTaskProgressBar() {
        return taskProgressBar;
    }

    @Override
    public View getView() {
        return this;
    }
}
