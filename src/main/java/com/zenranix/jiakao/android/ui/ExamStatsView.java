package com.zenranix.jiakao.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenranix.jiakao.android.Practice;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.utils.ChapterUtils;

import java.util.List;

/** Per chapter, how many questions were answered wrongly; a chapter opens the practice of its errors. */
public class ExamStatsView extends ScrollView implements View.OnClickListener {

	private final LinearLayout panel;

	public ExamStatsView(Context context) {
		super(context);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		addView(panel);
		refreshData();
	}

	public void refreshData() {
		panel.removeAllViews();
		List chapters = MyApplication.getInstance().getQuestionList();
		for (int i = 0; chapters != null && i < chapters.size(); i++) {
			ListItem chapter = (ListItem) chapters.get(i);
			Integer chapterId = (Integer) chapter.extras.get("chapter");
			TextView line = new TextView(getContext());
			line.setTextSize(17);
			line.setTextColor(Color.BLACK);
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			line.setPadding(padding, padding, padding, padding);
			line.setText(chapter.type + "：错题 " + ChapterUtils.getErrorCount(chapterId) + " 道");
			line.setTag(chapterId);
			line.setOnClickListener(this);
			panel.addView(line);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getContext(), Practice.class);
		intent.putExtra("__pratice_mode__", 5);
		intent.putExtra("__chapter__", (Integer) v.getTag());
		((Activity) getContext()).startActivityForResult(intent, 1999);
	}
}
