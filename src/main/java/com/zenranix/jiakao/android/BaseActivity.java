/*
 * Base screen for the app's activities. The final onCreate sets the shared frame layout and looks
 * up the header title and two header buttons. It then builds the subclass's content, from a layout
 * resource or from getLayoutView when getLayoutId returns 0, attaches it to the main panel and
 * calls onViewLoad with it. The back key goes to doButtonLeft, which finishes by default.
 * doButtonRight covers the screen with a white window and posts a capture task. The title survives
 * state save and restore, and each resume applies a stored brightness and reports to the Baidu
 * stat service.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

public abstract class BaseActivity extends Activity {

	/**
	 * Created in the constructor, so it posts to the looper of the thread that builds the
	 * activity; showMessage and doButtonRight queue their tasks on it.
	 */
	protected Handler handler;

	protected LinearLayout mainPanel;
	private TextView titleView;
	protected Button btnBack;
	protected Button btnRight;

	/**
	 * Cleared by hideHeader; subclasses read it through isShowPopWindow.
	 */
	private boolean showPopWindow = true;

	public BaseActivity() {

		handler = new Handler();
	}

	/**
	 * Consulted only when getLayoutId returns 0, so a subclass returning 0 there must override
	 * this to supply its content.
	 */
	protected View getLayoutView() {

		return null;
	}

	/**
	 * Header views are looked up before the content is built, so a subclass's onViewLoad can
	 * already call setTopTitle.
	 */
	private void initUI(Bundle savedInstanceState) {

		mainPanel = (LinearLayout) findViewById(R.id._main_panel);
		titleView = (TextView) findViewById(R.id.top_title);
		btnBack = (Button) findViewById(R.id.top_back);
		btnRight = (Button) findViewById(R.id.top_btn);

		btnBack.setOnClickListener(new BackClickListener(this));
		btnRight.setOnClickListener(new RightClickListener(this));

		int lid = getLayoutId();

		View mainView = null;

		if (lid == 0) {

			mainView = getLayoutView();

		} else {

			mainView = View.inflate(this, lid, null);
		}

		mainPanel.addView(mainView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// Runs last, after the content view has been attached to the main panel.
		onViewLoad(savedInstanceState, mainView);
	}

	protected void onViewLoad(Bundle savedInstanceState, View mainView) {

	}

	protected abstract int getLayoutId();

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_layout);

		initUI(savedInstanceState);
	}

	public void setTopTitle(String title) {

		titleView.setText(MiscUtils.appendTitleTrail(title));
	}

	public void setTopTitleWithoutTrail(String title) {

		titleView.setText(title);
	}

	/**
	 * Does nothing once the activity is finishing; otherwise the message is shown later by a task
	 * on the handler.
	 */
	protected void showMessage(final String msg) {

		if (isFinishing()) {

			return;
		}

		handler.post(new ShowMessageTask(this, msg));
	}

	protected void doButtonLeft() {

		finish();
	}

	protected void hideHeader() {

		showPopWindow = false;

		findViewById(R.id.common_header).setVisibility(View.GONE);
	}

	protected void doButtonRight() {

		cn.callalin.android.core.utils.LogUtils.debug("CaptureShare", "doCaptureShare...");

		// The single-element array gives the posted task a mutable flag to share.
		final boolean[] enable = new boolean[1];

		// Cover the screen with a white view while the capture is taken
		View coverView = new View(this);
		coverView.setBackgroundColor(0xFFFFFFFF);

		final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The white cover is added as its own full-screen window and is handed, with the window
		// manager, to the posted task.
		windowManager.addView(
				coverView,
				new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
						PixelFormat.TRANSLUCENT));

		handler.post(new CaptureShareTask(this, enable, coverView,
				windowManager));
	}

	/**
	 * Back always returns true, consuming the key whatever doButtonLeft does; other keys fall
	 * through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			doButtonLeft();
			break;

		default:

			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		// Restores the title saved under the same key in onSaveInstanceState; titleView is already
		// set because onCreate runs before this.
		titleView.setText(savedInstanceState.getCharSequence("titleView"));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		outState.putCharSequence("titleView", titleView.getText());

	}

	@Override
	protected void onResume() {

		super.onResume();

		float bv = MyApplication.getInstance().getSettings().getBrightness();

		// Zero or negative leaves the window's default brightness; a positive stored value is
		// written to screenBrightness, whose scale runs from 0 to 1.
		if (bv > 0) {

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = bv;
			getWindow().setAttributes(lp);
		}

		StatService.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		StatService.onPause(this);
	}

	protected boolean isShowPopWindow() {

		return showPopWindow;
	}

	protected void setShowPopWindow(boolean showPopWindow) {

		this.showPopWindow = showPopWindow;
	}
}
