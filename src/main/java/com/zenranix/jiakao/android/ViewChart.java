/*
 * Statistics screen with two tabs that swap a ChartView and an ExamStatsView inside one
 * LinearLayout. Each onResume posts ShowPopupRunnable after 500 ms, and switching to the stats tab
 * can show a small popup under the right title button. After showing, the popup posts
 * DismissPopupRunnable after 3 s. onDestroy dismisses any popup that is still open.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.ChartView;
import com.zenranix.jiakao.android.ui.ExamStatsView;
import com.zenranix.jiakao.android.utils.MiscUtils;

public class ViewChart extends BaseActivity implements View.OnClickListener {
	private ChartView chartView;
	private ExamStatsView statsView;
	private LinearLayout mainPanel;
	PopupWindow popupWindow;
	/**
	 * Counts calls to showPopup; once it passes 1, the stats tab no longer triggers the popup.
	 */
	private int clickCount;

	/**
	 * Shared by both tab views, since only one of them is in mainPanel at a time.
	 */
	private ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	protected final void showPopup() {
		clickCount++;
		View view = View.inflate(this, R.layout.exam_result_popup, null);
		// The window is built once from the first inflated view and reused on later calls.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, MiscUtils.getDimenByDip(187),
					MiscUtils.getDimenByDip(64));
		}
		// Showing a popup on a finishing activity has no valid window token, so it is skipped.
		if (!this.isFinishing()) {
			popupWindow.showAsDropDown(btnRight);
		}
		handler.postDelayed(new DismissPopupRunnable(this), 3000);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.vip_chart_view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A result from request 1999 reloads the stats view; other requests and non-OK results
			// are ignored.
			if (requestCode == 1999) {
				statsView.refreshData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_chart_view_radio1:
			mainPanel.removeAllViews();
			mainPanel.addView(chartView, matchParams);
			break;
		case R.id.vip_chart_view_radio2:
			mainPanel.removeAllViews();
			mainPanel.addView(statsView, matchParams);
			// With clickCount 0 or 1 and no popup on screen, the popup is shown. For example, the
			// first two visits show it, and after that clickCount is 2 and the tap only swaps
			// views.
			if (clickCount <= 1 && (popupWindow == null || !popupWindow.isShowing())) {
				showPopup();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.postDelayed(new ShowPopupRunnable(this), 500);
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View container) {
		super.onViewLoad(savedInstanceState, container);
		chartView = new ChartView(this);
		statsView = new ExamStatsView(this);

		mainPanel = (LinearLayout) container.findViewById(R.id.main_panel);
		mainPanel.addView(chartView, matchParams);
		container.findViewById(R.id.vip_chart_view_radio1).setOnClickListener(
				this);
		container.findViewById(R.id.vip_chart_view_radio2).setOnClickListener(
				this);
		String title = MiscUtils.getCourseName();
		setTopTitleWithoutTrail(title + "统计");
	}
}
