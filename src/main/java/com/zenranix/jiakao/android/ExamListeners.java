package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.List;

/* The helpers of the mock exam screens: Exam1, ExamResult, ExamSummary. */

/** Without a school the user picks a city and a school. */
final class NoSchoolClickListener implements View.OnClickListener {
	private final Exam1 exam;

	NoSchoolClickListener(Exam1 exam) {
		this.exam = exam;
	}

	@Override
	public void onClick(View v) {
		exam.startActivity(new Intent(exam, SelectCity.class).putExtra("__city_data_type__", 2));
	}
}

final class IncompleteSettingsListener implements DialogInterface.OnClickListener {
	private final Exam1 exam;

	IncompleteSettingsListener(Exam1 exam) {
		this.exam = exam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		exam.startActivity(new Intent(exam, SelectCity.class).putExtra("__city_data_type__", 2));
	}
}

final class DelayedRefreshTask implements Runnable {
	private final Exam1 exam;

	DelayedRefreshTask(Exam1 exam) {
		this.exam = exam;
	}

	@Override
	public void run() {
		Exam1.showExamPopup(exam);
	}
}

final class ExamPopupDismissTask implements Runnable {
	private final Exam1 exam;
	private final PopupWindow popupWindow;

	ExamPopupDismissTask(Exam1 exam, PopupWindow popupWindow) {
		this.exam = exam;
		this.popupWindow = popupWindow;
	}

	@Override
	public void run() {
		if (popupWindow.isShowing() && !exam.isFinishing()) {
			popupWindow.dismiss();
		}
	}
}

/** Keeps the nickname typed in; an empty one is asked for again. */
class NicknameConfirmListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final EditText nicknameEdit;
	private final Dialog dialog;

	NicknameConfirmListener(BaseActivity activity, EditText nicknameEdit, Dialog dialog) {
		this.activity = activity;
		this.nicknameEdit = nicknameEdit;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String nickname = nicknameEdit.getText().toString().trim();
		if (MiscUtils.isBlank(nickname)) {
			Toast.makeText(activity, "昵称不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		UserConfig settings = MyApplication.getInstance().getSettings();
		settings.setNickname(nickname);
		settings.save();
		TextView text = activity instanceof Exam1 ? ((Exam1) activity).nickNameText : ((UserInfo) activity).nicknameText;
		text.setText(nickname);
		dialog.dismiss();
	}
}

/** An exam needs a nickname: without one the exam screen closes. */
final class NicknameCancelListener implements DialogInterface.OnCancelListener {
	private final Exam1 exam;

	NicknameCancelListener(Exam1 exam) {
		this.exam = exam;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(exam, "请先设置昵称再参加考试", Toast.LENGTH_SHORT).show();
		exam.finish();
	}
}

/** The real exam: wrong answers count, too many hand it in. */
final class ExamRulesConfirmListener implements DialogInterface.OnClickListener {
	private final Exam1 exam;

	ExamRulesConfirmListener(Exam1 exam) {
		this.exam = exam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(exam, Practice.class);
		intent.putExtra("__pratice_mode__", 7);
		intent.putExtra("__intent_pure_random__", false);
		intent.putExtra("_ReaL_", true);
		exam.startActivity(intent);
		exam.finish();
	}
}

final class ResultRefreshTask implements Runnable {
	private final ExamResult result;

	ResultRefreshTask(ExamResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		if (!result.isFinishing() && result.resultPopup == null) {
			result.showResultPopup();
		}
	}
}

final class ResultPopupDismissTask implements Runnable {
	private final ExamResult result;

	ResultPopupDismissTask(ExamResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		if (result.resultPopup != null && !result.isFinishing()) {
			result.resultPopup.dismiss();
		}
	}
}

final class RankPopupDismissTask implements Runnable {
	private final ExamResult result;

	RankPopupDismissTask(ExamResult result) {
		this.result = result;
	}

	@Override
	public void run() {
		if (result.rankPopup != null && !result.isFinishing()) {
			result.rankPopup.dismiss();
		}
	}
}

final class SummaryItemClickListener implements AdapterView.OnItemClickListener {
	private final ExamSummary summary;

	SummaryItemClickListener(ExamSummary summary) {
		this.summary = summary;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExamSummary.openQuestion(summary, position);
	}
}

/**
 * The numbers of the exam's questions. Mode 2 (questions not done) greys the answered ones; mode 1
 * (answers) marks right ones green, wrong ones red and unanswered ones grey.
 */
final class SummaryGridAdapter extends BaseAdapter {
	private final ExamSummary summary;
	private final int count;
	private final int width;
	private final int mode;
	private final List questions;

	SummaryGridAdapter(ExamSummary summary, int count, int width, int mode, List questions) {
		this.summary = summary;
		this.count = count;
		this.width = width;
		this.mode = mode;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(summary);
		cell.setLayoutParams(new AbsListView.LayoutParams(width, width));
		cell.setGravity(Gravity.CENTER);
		cell.setText(String.valueOf(position + 1));
		Question question = (Question) questions.get(position);
		int answer = question.getUserAnswer();
		int color;
		if (mode == 2) {
			color = answer != 0 ? Color.LTGRAY : Color.WHITE;
		} else {
			color = answer == 0 ? Color.LTGRAY : (answer == question.getAnswerIndex() ? 0xFF8FD19E : 0xFFF2A7A5);
		}
		cell.setBackgroundColor(color);
		cell.setTextColor(Color.BLACK);
		return cell;
	}
}
