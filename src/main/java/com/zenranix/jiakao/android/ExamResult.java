/*
 * Shows a finished exam's score, time used, avatar, nickname and school, with buttons to review
 * answers and open the ranking. On first creation the values come from intent extras, and after
 * recreation from the saved state. onSaveInstanceState writes the same values under its own keys.
 * Questions arrive as a parcelable list or are rebuilt lazily from examId when the user asks to
 * view answers. Two popups are created on first use, anchored under views, and closed by delayed
 * tasks or in onDestroy.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;
import com.zenranix.jiakao.android.utils.QuestionCacheUtils;

import java.util.List;

/**
 * 考试结果显示
 * 
 */
public class ExamResult extends BaseActivity implements View.OnClickListener {
	

	/**
	 * Package-private so the dismiss tasks can close them.
	 */
	PopupWindow resultPopup;

	PopupWindow rankPopup;

	private String usedTime;

	private int score;

	private int errorCount;
	
	private int examId;

	private boolean fromExamList; // 是否从考试列表进入

	/**
	 * Stays null until it is read from extras or saved state, or loaded from examId.
	 */
	private List questions;

	/**
	 * Loads at most once, and only when nothing is loaded yet and examId is positive. An empty
	 * result clears the question cache and shows a toast.
	 */
	private synchronized void loadQuestions() {
		if (questions == null && examId > 0) {
			questions = ChapterUtils.loadExamQuestions(examId);
			if (MiscUtils.isEmpty(questions)) {
				new Exception("从试卷还原题目的时候，发现数据不一致！");
				QuestionCacheUtils.clearCache();
				Toast.makeText(this, "从试卷还原题目的时候，发现数据不一致！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * The popup is created on the first call and reused; it is shown under the rank button unless
	 * the activity is finishing, and a dismiss task runs after 2000 ms.
	 */
	static void showRankPopup(ExamResult result) {
		View contentView = View.inflate(result, R.layout.exam_result_rank_popup, null);
		if (result.rankPopup == null) {
			result.rankPopup = new PopupWindow(contentView,
					MiscUtils.getDimenByDip(187),
					MiscUtils.getDimenByDip(64));
		}
		if (!result.isFinishing()) {
			result.rankPopup.showAsDropDown(result.findViewById(R.id.btn_rank));
		}

		result.handler.postDelayed(new RankPopupDismissTask(result), 2000);
	}

	/**
	 * Same pattern as the rank popup, anchored under btnRight from the base class.
	 */
	protected final void showResultPopup() {
		View contentView = View.inflate(this, R.layout.exam_result_popup, null);
		if (resultPopup == null) {
			resultPopup = new PopupWindow(contentView,
					MiscUtils.getDimenByDip(187),
					MiscUtils.getDimenByDip(64));
		}
		if (!isFinishing()) {
			resultPopup.showAsDropDown(btnRight);
		}

		handler.postDelayed(new ResultPopupDismissTask(this), 2000);
	}

	@Override
	protected void doButtonLeft() {
		finish();
		// The toast shows only for a fresh exam with mistakes; for example, errorCount 3 yields
		// "本次共有3道错题加入“我的错题”!".
		if (!fromExamList && errorCount > 0) {
			Toast.makeText(
					this,
					"本次共有" + errorCount + "道错题加入“我的错题”!",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void doButtonRight() {
		// The popup is dismissed before the base handling runs, and the question cache is cleared
		// afterwards.
		if (resultPopup != null) {
			resultPopup.dismiss();
		}
		super.doButtonRight();
		QuestionCacheUtils.clearCache();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.exam_result;
	}

	/**
	 * Forwarded to RankWebView; it defaults to true when the extra is absent.
	 */
	private boolean lastPosted;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_view_answer:
			loadQuestions();
			// The summary opens in mode 1, and only when questions exist after the lazy load.
			if (MiscUtils.isNotEmpty(questions)) {
				Intent intent = new Intent(this, ExamSummary.class);
				intent.putExtra("__summary_mode__", 1);
				intent.putExtra("__question_data_list__",
						new QuestionDataList(questions));
				startActivity(intent);

			}
			break;
		case R.id.btn_rank:
			Intent intent = new Intent(this, RankWebView.class);
			intent.putExtra("lastPosted", lastPosted);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resultPopup != null && resultPopup.isShowing()) {
			resultPopup.dismiss();
		}
		if (rankPopup != null) {
			if (rankPopup.isShowing()) {
				rankPopup.dismiss();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(new ResultRefreshTask(this), 500);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys differ from the intent extras; "result" holds the score.
		outState.putString("usedTime", usedTime);
		outState.putInt("result", score);
		outState.putInt("errorCount", errorCount);
		outState.putBoolean("fromExamList", fromExamList);
		if (questions != null) {
			outState.putParcelable("dataList", new QuestionDataList(questions));
		}
		outState.putInt("examId", examId);
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View contentView) {
		UserConfig settings = MyApplication.getInstance().getSettings();
		super.onViewLoad(savedInstanceState, contentView);
		contentView.findViewById(R.id.btn_view_answer).setOnClickListener(this);
		contentView.findViewById(R.id.btn_rank).setOnClickListener(this);
		setShowPopWindow(false);

		if (savedInstanceState == null) {
			usedTime = getIntent().getStringExtra("__exam_used_time__");
			score = getIntent().getIntExtra("__exam_result__", 0);
			errorCount = getIntent().getIntExtra("__error_count__", 0);
			fromExamList = getIntent()
					.getBooleanExtra("__from_exam_list__", false);
			examId = getIntent().getIntExtra("__exam_id__", 0);
			lastPosted = getIntent().getBooleanExtra("lastPosted", true);
			QuestionDataList dataList = getIntent().getParcelableExtra(
					"__question_data_list__");
			if (dataList != null) {
				questions = dataList.getQuestions();
			}
		} else {
			usedTime = savedInstanceState.getString("usedTime");
			score = savedInstanceState.getInt("result", 0);
			errorCount = savedInstanceState.getInt("errorCount", 0);
			fromExamList = savedInstanceState.getBoolean("fromExamList", false);
			examId = savedInstanceState.getInt("examId", 0);
			// Read from the intent in both branches, because it is not written to the saved state.
			lastPosted = getIntent().getBooleanExtra("lastPosted", true);
			QuestionDataList dataList = savedInstanceState
					.getParcelable("dataList");
			if (dataList != null) {
				questions = dataList.getQuestions();
			}
		}

		View bg = contentView.findViewById(R.id.exam_result_bg);
		ImageView resultImageView = (ImageView) contentView
				.findViewById(R.id.exam_result_image);
		TextView resultTextView = (TextView) contentView
				.findViewById(R.id.exam_result_mark);
		TextView resultTime = (TextView) contentView
				.findViewById(R.id.exam_result_time);
		TextView resultName = (TextView) contentView
				.findViewById(R.id.exam_result_name);
		TextView resultSchool = (TextView) contentView
				.findViewById(R.id.exam_result_school);

		int mark = score;

		// 90 is the pass mark: a score of 89 gets the failed background and 90 the passed one.
		if (mark < 90) { // 不及格的背景色
			bg.setBackgroundResource(R.drawable.failed_exam);
		} else {
			bg.setBackgroundResource(R.drawable.passed_exam);
		}

		int headIcon = MyApplication.getInstance().getSettings().getHeadPortraitId();
		resultImageView.setImageResource(MiscUtils.getHeadPortraitId(headIcon));

		resultTextView.setText("" + score);

		resultTime.setText(this.usedTime);

		setTopTitleWithoutTrail("考试结果");

		String schoolName = settings.getSchoolName();

		if (MiscUtils.isBlank(schoolName)) {
			schoolName = "暂未报考驾校";
		}

		// For these two generic city names the province is shown instead, followed by the school.
		if ("市辖区".equals(settings.getCity()) || "市辖县".equals(settings.getCity())) {
			resultSchool
					.setText(settings.getProvince() + schoolName);
		} else {
			resultSchool.setText(settings.getCity()
					+ schoolName);
		}

		resultName.setText(settings.getNickname());

		// The back button is relabelled only when questions are present.
		if (MiscUtils.isNotEmpty(questions)) {
			btnBack.setText("退出考试");
		}
	}
}
