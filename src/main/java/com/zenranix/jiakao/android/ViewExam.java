/*
 * Pages through a list of exam records passed by Intent, using at most three ExamPageView pages in
 * a ScrollLayout that are refilled by UpdatePagesRunnable. The ScrollLayout reports scroll start,
 * end and page changes to this class. onPageChanged and deleteRecord move or clamp currentIndex.
 * The list and index are saved across recreation, and deleteRecord sets RESULT_OK, which
 * doButtonLeft hands back to the caller.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.ExamPageView;
import com.zenranix.jiakao.android.ui.common.ScrollLayout;
import com.zenranix.jiakao.android.ui.common.ScrollListener;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewExam extends BaseActivity implements ScrollListener {
	ScrollLayout scrollLayout;
	ArrayList examRecords;
	List pageViews;
	int currentIndex;
	/**
	 * Number of page views, at most 3; a list of 10 records still uses 3 views.
	 */
	private int pageCount;
	/**
	 * Set between onScrollStart and onScrollEnd.
	 */
	private volatile boolean scrolling;
	/**
	 * Starts as RESULT_CANCELED and becomes RESULT_OK after any deletion.
	 */
	private int resultCode;
	private Handler handler = new Handler();

	private void refreshPages() {
		handler.post(new UpdatePagesRunnable(this));
	}

	@Override
	public final void onScrollStart() {
		scrolling = true;
		LogUtils.debug("ExamDebug", "onScrollStart.....");
	}

	@Override
	public final void onPageChanged(int oldPage, int newPage) {
		// Moves currentIndex one step in the scroll direction, whatever the distance between the
		// pages.
		if (newPage > oldPage) {
			currentIndex++;
		} else {
			currentIndex--;
		}
		// With 3 or fewer records each record has its own page, so no refill is needed.
		if (examRecords.size() > pageCount) {
			refreshPages();
		}
		LogUtils.debug("ExamDebug", "pageChanged.....,oldPage=" + oldPage + ",newPage="
				+ newPage);
	}

	public final void deleteRecord(ExamRecord record) {
		int id = record.getId();
		// Records with id 0 or less are only removed from the in-memory list; the others are also
		// flagged is_delete=1 in exam_record.
		if (id > 0) {
			SQLiteDatabase db = ChapterUtils.getDbHelper().getWritableDatabase();
			db.execSQL("update exam_record set is_delete=1 where _id=" + id);
			ChapterUtils.closeDatabase(db);
		}
		examRecords.remove(record);
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		// If the list becomes empty this sets currentIndex to -1, and the branch below then leaves
		// for Main.
		if (currentIndex > examRecords.size() - 1) {
			currentIndex = examRecords.size() - 1;
		}
		if (MiscUtils.isEmpty(examRecords)) {
			startActivity(new Intent(this, Main.class));
		} else {
			TextView tvTotal = (TextView) findViewById(R.id.view_exam_total);
			tvTotal.setText("总共" + examRecords.size() + "次模拟考试");
			// renumber the remaining records, newest first
			for (int i = examRecords.size() - 1; i < examRecords.size(); i--) {
				if (i >= 0) {
					ExamRecord r = (ExamRecord) examRecords.get(i);
					r.setIndex(examRecords.size() - i);
					r.setTitle("第" + (examRecords.size() - i) + "次考试");
				} else {
					break;
				}
			}
			refreshPages();
		}
		resultCode = Activity.RESULT_OK;
	}

	@Override
	public final void onScrollEnd() {
		scrolling = false;
		LogUtils.debug("ExamDebug", "onScrollStop.....");
	}

	@Override
	protected void doButtonLeft() {
		setResult(resultCode);
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.vip_view_exam;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The restore branch of onViewLoad reads these keys back, so deletions and position
		// survive recreation.
		outState.putParcelableArrayList("examList", examRecords);
		outState.putInt("currentIndex", currentIndex);
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View container) {
		super.onViewLoad(savedInstanceState, container);
		resultCode = Activity.RESULT_CANCELED;
		if (savedInstanceState == null) {
			examRecords = getIntent().getParcelableArrayListExtra(
					"__exam_record_list__");
			currentIndex = getIntent().getIntExtra("__exam_index__", 0);
		} else {
			examRecords = savedInstanceState.getParcelableArrayList("examList");
			currentIndex = savedInstanceState.getInt("currentIndex", 0);
		}
		setTopTitleWithoutTrail("查看考试详情");
		scrollLayout = new ScrollLayout(this);
		pageViews = new ArrayList();
		// An empty list gives zero pages.
		pageCount = Math.min(3, examRecords.size());
		for (int i = 0; i < pageCount; i++) {
			ExamPageView pageView = new ExamPageView(this);
			pageViews.add(pageView);
			scrollLayout.addView(pageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		LinearLayout mainPanel = (LinearLayout) container
				.findViewById(R.id.main_panel);
		mainPanel.addView(
				scrollLayout,
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		scrollLayout.setScrollListener(this);
		TextView tvTotal = (TextView) container
				.findViewById(R.id.view_exam_total);
		tvTotal.setText("总共" + examRecords.size() + "次模拟考试");
		refreshPages();
	}
}
