package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.utils.ChapterUtils;

import java.util.Collections;
import java.util.List;

/** The scores of the last ten mock exams as bars, oldest on the left, with the pass line at 90. */
public class ChartView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<ExamRecord> records = ChapterUtils.getExamRecords();
		records = records.subList(0, Math.min(10, records.size()));
		Collections.reverse(records);
		float density = getResources().getDisplayMetrics().density;
		float left = 30 * density;
		float bottom = getHeight() - 30 * density;
		float top = 20 * density;
		float height = bottom - top;
		paint.setTextSize(12 * density);
		paint.setColor(Color.GRAY);
		canvas.drawLine(left, bottom, getWidth(), bottom, paint);
		float pass = bottom - height * 90 / 100;
		paint.setColor(0xFFD0312D);
		canvas.drawLine(left, pass, getWidth(), pass, paint);
		canvas.drawText("90", 2 * density, pass, paint);
		if (records.isEmpty()) {
			paint.setColor(Color.DKGRAY);
			canvas.drawText("暂无考试记录", left, top + height / 2, paint);
			return;
		}
		float slot = (getWidth() - left) / 10;
		for (int i = 0; i < records.size(); i++) {
			int score = records.get(i).getScore();
			paint.setColor(score >= 90 ? 0xFF1F9D3A : 0xFF1F8FE5);
			float x = left + i * slot + slot / 4;
			canvas.drawRect(x, bottom - height * Math.min(score, 100) / 100, x + slot / 2, bottom, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(String.valueOf(score), x, bottom + 14 * density, paint);
		}
	}
}
