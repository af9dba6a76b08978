/*
 * Shows a grid of the questions from a passed-in list, one cell per question, and acts on a tapped
 * cell according to the summary mode. The mode and the list arrive as intent extras on first start
 * and come back from the saved state after recreation, so onSaveInstanceState and onViewLoad must
 * agree on the keys. In mode 1 a tap opens the list in the practice screen at that question; in
 * any other mode the tapped index is handed back to the caller as the activity result.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.List;

public class ExamSummary extends BaseActivity implements View.OnClickListener {

    /**
     * Defaults to 2 when neither the intent nor the saved state carries a value, and 2 also
     * selects the first of the two titles.
     */
    int summaryMode;
    List questionList;

    // In mode 1 the chosen question is opened for practice, otherwise its index is returned to the caller.
    static void openQuestion(ExamSummary summary, int index) {
        if (summary.summaryMode == 1) {
            Intent intent = new Intent(summary, Practice.class);
            intent.putExtra("__from_index__", index);
            intent.putExtra("__pratice_mode__", 6);
            intent.putExtra("__view_answer_data_list__", new QuestionDataList(summary.questionList));
            summary.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("__question_index__", index);
            // -1 is Activity.RESULT_OK, so the caller receives the index only through a successful
            // result.
            summary.setResult(-1, intent);
            summary.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_summary;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentMode", summaryMode);
        // The list is wrapped in the same parcelable type the intent carried, so onViewLoad can
        // unwrap both sources the same way.
        outState.putParcelable("dataList", new QuestionDataList(questionList));
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);

        if (savedInstanceState == null) {
            summaryMode = getIntent().getIntExtra("__summary_mode__", 2);
            QuestionDataList dataList = (QuestionDataList) getIntent().getParcelableExtra("__question_data_list__");
            questionList = dataList.getQuestions();
        } else {
            summaryMode = savedInstanceState.getInt("currentMode", 2);
            QuestionDataList dataList = (QuestionDataList) savedInstanceState.getParcelable("dataList");
            questionList = dataList.getQuestions();
        }

        if (summaryMode == 2) {
            setTopTitle("查看未做");
        } else {
            setTopTitle("查看答案");
        }

        GridView gridView = (GridView) findViewById(R.id.exam_summary_grid);
        gridView.setOnItemClickListener(new SummaryItemClickListener(this));
        // Each cell gets a fifth of the screen width less 4 dip; e.g. on a 1080-pixel-wide screen
        // that is 216 pixels minus the converted margin.
        int queryViewWidth = MyApplication.getInstance().getDisplayMetrics().widthPixels / 5;
        int deltaWidth = MiscUtils.getDimenByDip(4);

        SummaryGridAdapter adapter = new SummaryGridAdapter(this, questionList.size(), queryViewWidth - deltaWidth, summaryMode, questionList);
        gridView.setAdapter(adapter);

    }
}
