/*
 * Mock-exam entry screen. It shows the exam standard, car and question types, and the user's
 * avatar, nickname and school, with three buttons. onViewLoad fills the fixed labels from
 * UserConfig and opens a nickname dialog when none is set. onResume refreshes school, avatar and
 * nickname each time the screen returns, and asks the user to finish their settings when the
 * school is missing but a nickname exists. Two buttons open Practice in mode 7, random or not, and
 * close this screen. The third shows a rules dialog. Dialog listeners and delayed tasks are
 * separate classes that receive this activity.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

/**
 * 模拟考试页面
 * 
 */
public class Exam1 extends BaseActivity implements View.OnClickListener {

	/**
	 * Package-private so the helper listener and task classes can update these views; headImage
	 * also anchors the first-run popup.
	 */
	TextView nickNameText;

	ImageView headImage;
	
	private TextView schoolNameText;
	
	private LinearLayout noSchoolLine;
	
	@Override
	protected int getLayoutId() {
		return R.layout.exam1;
	}

	/**
	 * Not cancelable, so the dialog closes only through its confirm button, handled by
	 * IncompleteSettingsListener.
	 */
	final void showIncompleteSettingsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage("你的考区和驾校设置不完整，赶紧设置一下，看看你在驾校排行榜中的排名吧~");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new IncompleteSettingsListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 仅首次显示一次考试提示弹窗，4秒后关闭
	 */
	static void showExamPopup(Exam1 exam) {
		if (CommonUtils.getInt("new_questions_first_login", "20130326showExamPop") == -1) {
			CommonUtils.putInt("new_questions_first_login", "20130326showExamPop", 1);
			View popupView = View.inflate(exam, R.layout.exam_popup, null);
			PopupWindow popupWindow = new PopupWindow(popupView,
					MiscUtils.getDimenByDip(187),
					MiscUtils.getDimenByDip(64));
			// Skips showing on an activity that is finishing, since its window is going away; the
			// dismiss task is still posted.
			if (!exam.isFinishing()) {
				popupWindow.showAsDropDown(exam.headImage, -CommonUtils.dipToPx(50), 0);
			}
			exam.handler.postDelayed(new ExamPopupDismissTask(exam, popupWindow), 4000);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exam_head:
			startActivity(new Intent(this, UserInfo.class));
			break;
		case R.id.exam_btn3:
			String legend;
			// Subject one gets the 100-question text and every other setting the 50-question text.
			if (MyApplication.getInstance().getSettings().isSubjectOne()) {
				legend = "按交管部门通知，科目一考试系统全面更新。全真模拟考试模式下不能修改答案，每做一题，系统自动计算错误题数，如果答题错误数量到本次考试不及格标准（100题错11道）时，会自动提交答卷。";
			} else { // 科目四 
				legend = "按交管部门通知，科目四考试系统全面更新。全真模拟考试模式下不能修改答案，每做一题，系统自动计算错误题数，如果答题错误数量到本次考试不及格标准（50题错6道）时，会自动提交答卷。";
			}
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("温馨提示");
			builder2.setIcon(android.R.drawable.ic_dialog_info);
			builder2.setMessage(legend);
			builder2.setPositiveButton("确定", new ExamRulesConfirmListener(this));
			// A null listener means Cancel just closes the dialog.
			builder2.setNegativeButton("取消", null);
			AlertDialog dialog2 = builder2.create();
			dialog2.show();
			break;
		// Buttons 1 and 2 both open mode 7 and differ only in the pure-random flag; finish keeps
		// Back from returning here.
		case R.id.exam_btn1: // 随机考试
			Intent intentSubjectRand = new Intent(this, Practice.class);
			intentSubjectRand.putExtra("__pratice_mode__", 7);
			intentSubjectRand.putExtra("__intent_pure_random__", true);
			startActivity(intentSubjectRand);
			finish();
			break;
		case R.id.exam_btn2:
			Intent intentSubjectExam = new Intent(this, Practice.class);
			intentSubjectExam.putExtra("__pratice_mode__", 7);
			intentSubjectExam.putExtra("__intent_pure_random__", false);
			startActivity(intentSubjectExam);
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		String schoolName = MyApplication.getInstance().getSettings().getSchoolName();
		int schoolId = MyApplication.getInstance().getSettings().getSchoolId();
		// A blank name or an id of 0 or below counts as no school. The prompt appears only once a
		// nickname exists, so it never stacks on the first-run nickname dialog.
		if (MiscUtils.isBlank(schoolName) || schoolId <= 0){
			// 驾校为空
			if (MiscUtils.isNotBlank(MyApplication.getInstance().getSettings().getNickname())){ // 已经设置了昵称
				showIncompleteSettingsDialog();
			}
		} else{
			// 驾校不为空
			if ("未报考驾校".equals(schoolName)){ // 未绑定驾校
				schoolNameText.setVisibility(View.GONE);
				noSchoolLine.setVisibility(View.VISIBLE);
				noSchoolLine.setOnClickListener(new NoSchoolClickListener(this));
				if ("未报考驾校".equals(schoolName)){
					TextView noSchoolTxt = (TextView) findViewById(R.id.exam_no_school_txt);
					noSchoolTxt.setText(schoolName);
				} 
			} else{
				schoolNameText.setVisibility(View.VISIBLE);
				noSchoolLine.setVisibility(View.GONE);
				String showTxt = MyApplication.getInstance().getSettings().getCity() + "-" + schoolName;
				// Text of 10 or more characters is split after the tenth. A 12-character string
				// gives lines of 10 and 2 characters; exactly 10 gives an empty second line.
				if (showTxt.length() >= 10){ // 截断
					String line1 = showTxt.substring(0, 10);
					String line2 = showTxt.substring(10);
					schoolNameText.setText(line1 + "\n" + line2);
				} else{
					schoolNameText.setText(showTxt);
				}
				
			}
		}
		int headId = MyApplication.getInstance().getSettings().getHeadPortraitId();
		// The stored id is mapped through MiscUtils to a drawable resource.
		headImage.setImageResource(MiscUtils.getHeadPortraitId(headId));
		
		String nickname = MyApplication.getInstance().getSettings().getNickname();
		nickNameText.setText(nickname);
		
		if (MiscUtils.isNotBlank(MyApplication.getInstance().getSettings().getNickname())) { // 有昵称
			// The refresh task runs 500 ms later, and only when a nickname is set.
			handler.postDelayed(new DelayedRefreshTask(this), 500);
		}
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View contentView) {
		super.onViewLoad(savedInstanceState, contentView);
		
		setTopTitleWithoutTrail(MiscUtils.getCourseName()
				+ "模拟考试");

		TextView txtCarStyle = (TextView) contentView
				.findViewById(R.id.txt_car_style);
		TextView txtQuestionStyle = (TextView) contentView
				.findViewById(R.id.txt_question_style);

		TextView examStandard = (TextView) contentView
				.findViewById(R.id.exam_standard);
		// Subject one shows 100 questions in 45 minutes; anything else shows 50 in 30.
		examStandard
				.setText(MyApplication.getInstance().getSettings().isSubjectOne() ? "100题，45分钟"
						: "50题，30分钟");

		nickNameText = (TextView) contentView.findViewById(R.id.exam_nick_name);
		schoolNameText = (TextView) contentView.findViewById(R.id.exam_school_name);
		
		noSchoolLine = (LinearLayout) contentView.findViewById(R.id.no_school_line);
		
		int carStyle = MyApplication.getInstance().getSettings().getCarType();
		int txtId;
		// Car types 0, 1 and 2 map to the three labels; any other value falls back to the first.
		switch (carStyle) {
		case 0:
			txtId = R.string.select_car_type_1;
			break;
		case 1:
			txtId = R.string.select_car_type_2;
			break;
		case 2:
			txtId = R.string.select_car_type_3;
			break;
		default:
			txtId = R.string.select_car_type_1;
			break;
		}
		txtCarStyle.setText(txtId);
		int questionStyle = MyApplication
				.getInstance().getSettings().getExamType();
		// Exam type 100 maps to label 1 and 200 to label 3; anything else falls back to label 1.
		switch (questionStyle) {
		case 100:
			txtId = R.string.select_question_type_1;
			break;
		case 200:
			txtId = R.string.select_question_type_3;
			break;
		default:
			txtId = R.string.select_question_type_1;
			break;
		}
		txtQuestionStyle.setText(txtId);

		contentView.findViewById(R.id.exam_btn1).setOnClickListener(this);
		contentView.findViewById(R.id.exam_btn2).setOnClickListener(this);
		contentView.findViewById(R.id.exam_btn3).setOnClickListener(this);

		String nickname = MyApplication.getInstance().getSettings().getNickname();

		headImage = (ImageView) contentView.findViewById(R.id.exam_head);
		headImage.setOnClickListener(this);

		// With no nickname, a cancelable dialog asks for one. Its confirm listener gets the edit
		// field and the dialog, and cancelling is handled by NicknameCancelListener.
		if (MiscUtils.isBlank(nickname)) {
			// 还没有设置昵称
			Dialog dialog = new Dialog(this, R.style.dialog);
			View dialogView = View.inflate(this,
					R.layout.exam_input_nickname, null);
			dialog.setContentView(dialogView);
			final EditText nicknameEdit = (EditText) dialogView.findViewById(R.id.nickname_edit);
			Button confirmBtn = (Button) dialogView.findViewById(R.id.btn_ok);
			confirmBtn.setOnClickListener(new NicknameConfirmListener(this, nicknameEdit, dialog));
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new NicknameCancelListener(this));
			dialog.show();

		} else {
			nickNameText.setText(nickname);
		}

	}

	

}
