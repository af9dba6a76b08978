package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.jiakao.android.ExamSummary;
import com.zenranix.jiakao.android.ViewExam;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.utils.ChapterUtils;

import java.util.List;

/** One stored mock exam: its title, score, time and date, with its answers to view and a delete button. */
public class ExamPageView extends LinearLayout implements View.OnClickListener {

	private final TextView titleText;
	private final TextView scoreText;
	private final Button viewButton;
	private final Button deleteButton;
	private ExamRecord record;

	public ExamPageView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		titleText = new TextView(context);
		titleText.setTextSize(20);
		titleText.setTextColor(Color.BLACK);
		addView(titleText);
		scoreText = new TextView(context);
		scoreText.setTextSize(17);
		scoreText.setTextColor(Color.DKGRAY);
		addView(scoreText);
		viewButton = new Button(context);
		viewButton.setText("查看答案");
		viewButton.setOnClickListener(this);
		addView(viewButton);
		deleteButton = new Button(context);
		deleteButton.setText("删除记录");
		deleteButton.setOnClickListener(this);
		addView(deleteButton);
	}

	public void setRecord(ExamRecord record) {
		this.record = record;
		titleText.setText(record.getLabel());
		scoreText.setText(record.getScore() + "分\n用时" + record.getUseTime() + "\n" + record.getExamDate());
	}

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			((ViewExam) getContext()).deleteRecord(record);
			return;
		}
		List questions = ChapterUtils.loadExamQuestions(record.getId());
		if (!questions.isEmpty()) {
			Intent intent = new Intent(getContext(), ExamSummary.class);
			intent.putExtra("__summary_mode__", 1);
			intent.putExtra("__question_data_list__", new QuestionDataList(questions));
			getContext().startActivity(intent);
		}
	}
}
