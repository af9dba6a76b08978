package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.ui.QuestionPageView;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* The tasks, threads and dialog listeners of Practice. */

/**
 * Fills the (at most three) question pages around the current question, shows the page of the
 * current one and starts its timer again.
 */
final class RefreshPageTask implements Runnable {
	private final Practice practice;

	RefreshPageTask(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		List questions = practice.questions;
		List pages = practice.pageViews;
		int first = Math.max(0, Math.min(practice.currentIndex - 1, questions.size() - pages.size()));
		for (int i = 0; i < pages.size(); i++) {
			QuestionPageView page = (QuestionPageView) pages.get(i);
			page.setQuestion((Question) questions.get(first + i));
			page.setShowAnswer(practice.viewAnswer);
		}
		practice.scrollLayout.setCurrentPage(practice.currentIndex - first);
		ScrollRefreshTask.showCurrent(practice);
	}
}

/** With no more questions than pages, the pages keep their questions: only the current one changes. */
final class ScrollRefreshTask implements Runnable {
	private final Practice practice;

	ScrollRefreshTask(Practice practice) {
		this.practice = practice;
	}

	static void showCurrent(Practice practice) {
		practice.questionView = (QuestionPageView) practice.pageViews.get(practice.scrollLayout.getCurrentPage());
		if (practice.mode != 7) {
			practice.timerLabel.setText((practice.currentIndex + 1) + "/" + practice.questions.size());
		}
		practice.updateFavorButton();
		Practice.stopScrolling(practice);
		Practice.resumeTimer(practice);
	}

	@Override
	public void run() {
		showCurrent(practice);
	}
}

final class NextRetryTask implements Runnable {
	private final Practice practice;

	NextRetryTask(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		practice.showNextQuestion();
	}
}

/** The first time practice opens, says how to turn the page. */
final class DelayedInitTask implements Runnable {
	private final Practice practice;

	DelayedInitTask(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		if (!practice.showTips && !practice.isFinishing()) {
			Toast.makeText(practice, "左右滑动可以切换题目，点击题号可以跳题", Toast.LENGTH_LONG).show();
			CommonUtils.putBoolean("--share--", "tips_key", true);
			Practice.hideTips(practice);
		}
	}
}

/**
 * The timer of the current question. A right answer stops it (timerActive false, interrupt): the
 * next question then follows. While it runs, an answer that was wrong gets its answer shown.
 */
final class PracticeTimerThread extends Thread {
	private final Practice practice;

	PracticeTimerThread(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		while (practice.timerRunning) {
			try {
				Thread.sleep(1000);
				if (practice.timerActive) {
					practice.handler.post(new Runnable() {
						@Override
						public void run() {
							Practice.showAnswerIfWrong(practice);
						}
					});
				}
			} catch (InterruptedException e) {
				if (practice.timerRunning && !practice.timerActive) {
					practice.handler.postDelayed(new NextRetryTask(practice), 600);
				}
			}
		}
	}
}

/** Counts down the exam, a tick a second, from its start. */
final class ExamTimerThread extends Thread {
	private final Practice practice;

	ExamTimerThread(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		if (practice.examStartTime < 0) {
			practice.examStartTime = SystemClock.elapsedRealtime();
			practice.examStartRealTime = System.currentTimeMillis();
		}
		try {
			while (practice.examRunning) {
				Practice.postExamTick(practice);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			// stopped with the activity
		}
		Practice.clearExamThread(practice);
	}
}

/** Shows the time left (45 or 30 minutes); at 0 the exam is handed in. */
final class ExamTickTask implements Runnable {
	private final Practice practice;

	ExamTickTask(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void run() {
		if (!practice.examRunning || practice.isFinishing()) {
			return;
		}
		int limit = MyApplication.getInstance().getSettings().isSubjectOne() ? 2700 : 1800;
		int left = limit - (int) ((SystemClock.elapsedRealtime() - practice.examStartTime) / 1000L);
		if (left <= 0) {
			practice.timerLabel.setText(MiscUtils.formatClock(0));
			Practice.stopExamRunning(practice);
			Practice.submitExam(practice);
		} else {
			practice.timerLabel.setText(MiscUtils.formatClock(left));
		}
	}
}

final class ConfirmSubmitListener implements DialogInterface.OnClickListener {
	private final Practice practice;

	ConfirmSubmitListener(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Practice.submitExam(practice);
	}
}

/** Too many wrong answers in a real exam: it is handed in. */
final class TipDismissListener implements DialogInterface.OnClickListener {
	private final Practice practice;

	TipDismissListener(Practice practice) {
		this.practice = practice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Practice.submitExam(practice);
	}
}

/**
 * Stores the exam taken, counts its wrong answers among the errors and sends its result to the
 * ranking; a result that could not be sent is kept to be sent later. Closes the judging dialog.
 */
final class ExamRecordThread extends Thread {
	static volatile boolean lastPosted;
	static volatile int lastExamId;

	private final Practice practice;
	private final List questions;
	private final long startTime;
	private final long endTime;
	private final ProgressDialog dialog;

	ExamRecordThread(Practice practice, List questions, long startTime, long endTime, ProgressDialog dialog) {
		this.practice = practice;
		this.questions = questions;
		this.startTime = startTime;
		this.endTime = endTime;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		int score = 0;
		for (Object object : questions) {
			Question question = (Question) object;
			if (question.getUserAnswer() != 0) {
				boolean right = question.getUserAnswer() == question.getAnswerIndex();
				ChapterUtils.recordAnswer(question, right);
				score += right ? 1 : 0;
			}
		}
		if (!MyApplication.getInstance().getSettings().isSubjectOne()) {
			score *= 2;
		}
		int usedSeconds = (int) ((endTime - startTime) / 1000L);
		int examId = ChapterUtils.saveExamRecord(questions, score, usedSeconds, startTime);
		lastExamId = examId;
		boolean posted = false;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("imei", MiscUtils.getImei());
			params.put("userid", MiscUtils.buildProductKey());
			params.put("score", score);
			params.put("usedTime", usedSeconds);
			params.put("examType", MyApplication.getInstance().getSettings().getExamType());
			params.put("schoolId", MyApplication.getInstance().getSettings().getSchoolId());
			posted = new org.json.JSONObject(ApiClient.post("exam_rank_post", params)).optBoolean("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!posted) {
			ChapterUtils.addRankRecord(examId);
		}
		lastPosted = posted;
		practice.handler.post(new DismissDialogTask(practice, dialog));
	}
}

final class DismissDialogTask implements Runnable {
	private final Practice practice;
	private final ProgressDialog dialog;

	DismissDialogTask(Practice practice, ProgressDialog dialog) {
		this.practice = practice;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.isShowing() && !practice.isFinishing()) {
			dialog.dismiss();
		}
	}
}

/** Once judged, shows the result of the exam. */
final class ExamResultDismissListener implements DialogInterface.OnDismissListener {
	private final Practice practice;
	private final int usedSeconds;
	private final int score;
	private final int errorCount;

	ExamResultDismissListener(Practice practice, int usedSeconds, int score, int errorCount) {
		this.practice = practice;
		this.usedSeconds = usedSeconds;
		this.score = score;
		this.errorCount = errorCount;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent(practice, ExamResult.class);
		intent.putExtra("__exam_used_time__", MiscUtils.formatClock(usedSeconds));
		intent.putExtra("__exam_result__", score);
		intent.putExtra("__question_data_list__", new QuestionDataList(practice.questions));
		intent.putExtra("__error_count__", errorCount);
		intent.putExtra("__exam_id__", ExamRecordThread.lastExamId);
		intent.putExtra("lastPosted", ExamRecordThread.lastPosted);
		practice.startActivity(intent);
		practice.finish();
	}
}
