/*
 * Shows the question-bank errata screen: a hint line with the stored update title, plus one of
 * four status rows chosen by whether that title and the update log are empty. onClick handles the
 * buttons. Checking for updates shows a progress dialog and starts a check thread that is given
 * the dialog. Updating now opens the download dialog with type 1001 and a callback. The log
 * buttons open a text screen with the update log, and the report button opens the report screen.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

/** 勘误表 */
public class Corrigendum extends BaseActivity implements View.OnClickListener {

	private TextView hintText;
	String updateInfo;
	private String updateLog;

	@Override
	protected int getLayoutId() {

		return R.layout.corrigendum_panel;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View mainView) {
		super.onViewLoad(savedInstanceState, mainView);

		setTopTitle("勘误表");

		mainView.findViewById(R.id.corrigendum_line1).setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_line2).setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_btn_checkupdate)
				.setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_btn_updatenow)
				.setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_btn_viewlog1)
				.setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_btn_viewlog2)
				.setOnClickListener(this);
		mainView.findViewById(R.id.corrigendum_btn_report).setOnClickListener(
				this);

		hintText = (TextView) mainView.findViewById(R.id.corrigendum_hint_text);

		updateHint();
	}

	final void updateHint() {

		// Settings and the update log are read again on every call rather than kept from creation.
		updateInfo = MyApplication.getInstance().getSettings().getUpdateTitle();
		updateLog = DataUtils.getUpdateLog();

		if (MiscUtils.isEmpty(updateInfo)) {

			hintText.setText("暂无题库更新信息");
			hintText.setTextColor(0xFF373737);

		} else {

			hintText.setText(updateInfo);
			// Grey text means no update title is stored; blue shows the stored title.
			hintText.setTextColor(0xFF0668CB);
		}

		// All four status rows are hidden first so only the chosen one stays visible. Neither text
		// gives row 1, title only gives row 2, log only gives row 3 and both give row 4; these
		// branches cover every combination.
		findViewById(R.id.corrigendum_line1).setVisibility(View.GONE);
		findViewById(R.id.corrigendum_line2).setVisibility(View.GONE);
		findViewById(R.id.corrigendum_line3).setVisibility(View.GONE);
		findViewById(R.id.corrigendum_line4).setVisibility(View.GONE);

		if (MiscUtils.isEmpty(updateInfo) && MiscUtils.isEmpty(updateLog))

			findViewById(R.id.corrigendum_line1).setVisibility(View.VISIBLE);

		else if (MiscUtils.isNotEmpty(updateInfo) && MiscUtils.isEmpty(updateLog))

			findViewById(R.id.corrigendum_line2).setVisibility(View.VISIBLE);

		else if (MiscUtils.isNotEmpty(updateLog) && MiscUtils.isEmpty(updateInfo))

			findViewById(R.id.corrigendum_line3).setVisibility(View.VISIBLE);

		else if (MiscUtils.isNotEmpty(updateInfo) && MiscUtils.isNotEmpty(updateLog))

			findViewById(R.id.corrigendum_line4).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Row 1, shown when there is neither title nor log, acts as a check-update button. Row 2,
		// shown when a title exists without a log, acts as update now.
		case R.id.corrigendum_line1:
		case R.id.corrigendum_btn_checkupdate: {

			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在检查更新题库...");
			dialog.show();

			new CheckUpdateThread(this, dialog).start();

		}
			break;

		case R.id.corrigendum_line2:
		case R.id.corrigendum_btn_updatenow: {

			DownloadCallback callback = new DownloadCallback(this);

			Bundle extra = new Bundle();
			extra.putInt("__download_type__", 1001);

			MiscUtils.showDownloadDialog(this, extra, callback);

		}
			break;

		case R.id.corrigendum_btn_viewlog1:
		case R.id.corrigendum_btn_viewlog2: {

			Intent intent = new Intent(this, ShowTextContent.class);
			intent.putExtra("__title__", "更新日志");
			// Reads the log at click time instead of using the updateLog field cached by
			// updateHint.
			intent.putExtra("__text_content__", DataUtils.getUpdateLog());

			startActivity(intent);

		}
			break;

		case R.id.corrigendum_btn_report: {
			startActivity(new Intent(this, ReportCorrigendum.class));
		}
			break;
		}
	}
}
