/*
 * Profile screen that shows the best scores, nickname, gender, avatar and school from the shared
 * UserConfig, and lets the user edit them through dialogs or the city picker. onViewLoad fills the
 * views once and wires this class as the click listener for the four editable rows. onResume
 * re-reads the school on every return, so a choice made in SelectCity appears. Each onPause starts
 * a SyncProfileThread, so any edit is followed by a sync when the user leaves.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

public class UserInfo extends BaseActivity implements View.OnClickListener {
	ImageView headImage;
	View expandPanel;
	TextView genderText;
	TextView nicknameText;
	/**
	 * Placeholders {0} to {3} take the nickname, avatar, gender and exam type; cartype is fixed at
	 * 02, and the product key is appended once, when the activity is created.
	 */
	String profileUrl = MyApplication.getInstance().getString(R.string.jiakao__api_server) + "/userinfo.ashx?nickname={0}&avatar={1}&gender={2}&examtype={3}&cartype=02&userid="
			+ MiscUtils.buildProductKey();
	/**
	 * Same query as profileUrl, tried again when the first call fails; both go to the host that the
	 * setting jiakao__api_server names.
	 */
	String profileUrlBackup = MyApplication.getInstance().getString(R.string.jiakao__api_server) + "/userinfo.ashx?nickname={0}&avatar={1}&gender={2}&examtype={3}&cartype=02&userid="
			+ MiscUtils.buildProductKey();

	@Override
	protected void doButtonLeft() {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_info;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_head_image_line:
			// Tapping the head image row toggles the avatar panel between shown and gone.
			if (expandPanel.getVisibility() == View.GONE) {
				expandPanel.setVisibility(View.VISIBLE);
			} else {
				expandPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.user_info_nickname_line:
			final Dialog d = new Dialog(this, R.style.dialog);
			View view = View.inflate(this, R.layout.exam_input_nickname, null);
			d.setContentView(view);
			final EditText editText = (EditText) view
					.findViewById(R.id.nickname_edit);
			Button btnOK = (Button) view.findViewById(R.id.btn_ok);
			// The listener gets both the input field and the dialog, so it can read the new
			// nickname and close the dialog itself.
			btnOK.setOnClickListener(new NicknameClickListener(this, editText,
					d));
			d.setCancelable(true);
			d.show();
			break;
		case R.id.user_info_gender_line:
			final String[] genders = new String[] { "男", "女" };
			// One-element arrays act as mutable holders that GenderChoiceListener and
			// GenderConfirmListener share, because the two listeners have no other common state.
			final int[] selectedChecks = new int[1];
			final boolean[] firstClick = new boolean[1];
			// Preselects index 0 only when the label reads exactly 男; any other text, including a
			// blank label, preselects 女.
			int w = "男".equals(genderText.getText().toString()) ? 0 : 1;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择性别");
			builder.setSingleChoiceItems(genders, w, new GenderChoiceListener(
					this, selectedChecks, firstClick));
			builder.setPositiveButton("确定",
					new GenderConfirmListener(this, firstClick, genders,
							selectedChecks));
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(false);
			alert.show();
			break;
		case R.id.user_info_school_line:
			// Despite the names, city holds the province and className the city.
			String city = MyApplication.getInstance().getSettings().getProvince();
			String className = MyApplication.getInstance().getSettings().getCity();
			Intent intent = new Intent(this, SelectCity.class);
			intent.putExtra("__city_data_type__", 2);
			intent.putExtra("_mainPanel_", 1);
			intent.putExtra(
					"__selected_province_city__",
					MiscUtils.notEqualsSafe(className, city) ? city + className
							: city);
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is routed to doButtonLeft and consumed; every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doButtonLeft();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		new SyncProfileThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserConfig settings = MyApplication.getInstance().getSettings();
		String className = settings.getCity();
		TextView tv = (TextView) findViewById(R.id.user_info_school_text);
		// A blank school name leaves the label as it was.
		if (!MiscUtils.isBlank(settings.getSchoolName())) {
			// city-level districts show the province name instead
			if (!"市辖区".equals(className) && !"市辖县".equals(className)) {
				tv.setText(className + "-" + settings.getSchoolName());
			} else {
				tv.setText(settings.getProvince() + "-" + settings.getSchoolName());
			}
		}
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View container) {
		setTopTitle("个人中心");
		genderText = (TextView) findViewById(R.id.user_info_gender_text);
		nicknameText = (TextView) findViewById(R.id.user_info_nickname_text);
		// Either record may be null; the branches below show one card, both cards, or hide the
		// whole score section.
		ExamRecord bestRecord = ChapterUtils.getBestRecord(100);
		ExamRecord bestRecord2 = ChapterUtils.getBestRecord(200);
		if (bestRecord == null && bestRecord2 == null) {
			findViewById(R.id.best_score_line).setVisibility(View.GONE);
			findViewById(R.id.user_info_score_line).setVisibility(View.GONE);
		} else {
			if (bestRecord != null) {
				findViewById(R.id.best_score_line).setVisibility(View.VISIBLE);
				findViewById(R.id.user_info_score_1).setVisibility(View.VISIBLE);
				// With only this record, its card takes the full-width background, and the divider
				// and the other card are hidden.
				if (bestRecord2 == null) {
					findViewById(R.id.user_info_score_1)
							.setBackgroundResource(
									R.drawable.list_item_cover_all2);
					findViewById(R.id.score_line).setVisibility(
							View.GONE);
					findViewById(R.id.user_info_score_2)
							.setVisibility(View.GONE);
				}
				TextView tvScore = (TextView) findViewById(R.id.user_info_score_text_1);
				TextView tvTime = (TextView) findViewById(R.id.user_info_time_text_1);
				TextView tvDate = (TextView) findViewById(R.id.user_info_data_text_1);
				tvScore.setText(bestRecord.getScore() + "分");
				tvTime.setText(bestRecord.getUseTime());
				String date = bestRecord.getExamDate();
				// Only a 16-character date is shown, as its first 11 characters in parentheses;
				// any other length leaves the date view untouched.
				if (date.length() == 16) {
					tvDate.setText("(" + date.subSequence(0, 11) + ")");
				}
				findViewById(R.id.user_info_score_1)
						.setOnClickListener(
								new ScoreClickListener(this, bestRecord));
			}
			if (bestRecord2 != null) {
				findViewById(R.id.best_score_line).setVisibility(View.VISIBLE);
				findViewById(R.id.user_info_score_2).setVisibility(View.VISIBLE);
				// Mirrors the single-record case above for the second card.
				if (bestRecord == null) {
					findViewById(R.id.user_info_score_2)
							.setBackgroundResource(
									R.drawable.list_item_cover_all2);
					findViewById(R.id.score_line).setVisibility(
							View.GONE);
					findViewById(R.id.user_info_score_1)
							.setVisibility(View.GONE);
				}
				TextView tvScore = (TextView) findViewById(R.id.user_info_score_text_2);
				TextView tvTime = (TextView) findViewById(R.id.user_info_time_text_2);
				TextView tvDate = (TextView) findViewById(R.id.user_info_data_text_2);
				tvScore.setText(bestRecord2.getScore() + "分");
				tvTime.setText(bestRecord2.getUseTime());
				String date = bestRecord2.getExamDate();
				if (date.length() == 16) {
					tvDate.setText("(" + date.subSequence(0, 11) + ")");
				}
				findViewById(R.id.user_info_score_2)
						.setOnClickListener(
								new BestScoreClickListener(this, bestRecord2));
			}
		}
		expandPanel = container.findViewById(R.id.user_info_expand_panel);
		headImage = (ImageView) container
				.findViewById(R.id.user_info_head_image);
		container.findViewById(R.id.user_info_head_image_line)
				.setOnClickListener(this);
		container.findViewById(R.id.user_info_nickname_line).setOnClickListener(
				this);
		container.findViewById(R.id.user_info_gender_line).setOnClickListener(this);
		container.findViewById(R.id.user_info_school_line).setOnClickListener(this);
		UserConfig settings = MyApplication.getInstance().getSettings();
		if (MiscUtils.isNotBlank(settings.getGender())) {
			genderText.setText(settings.getGender());
		}
		if (MiscUtils.isNotBlank(settings.getNickname())) {
			nicknameText.setText(settings.getNickname());
		}
		// Zero or a negative id keeps the default avatar from the layout.
		if (settings.getHeadPortraitId() > 0) {
			headImage.setImageResource(MiscUtils.getHeadPortraitId(settings
					.getHeadPortraitId()));
		}
		GridView gridView = (GridView) container.findViewById(R.id.my_grid_view);
		gridView.setOnItemClickListener(new ExamItemClickListener(this));
		// Each grid cell is handled by ExamItemClickListener.
		gridView.setAdapter(new ExamPagerAdapter(this));
	}
}
