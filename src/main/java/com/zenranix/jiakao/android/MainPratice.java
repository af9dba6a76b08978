/*
 * Main theory-practice menu. initUI titles the screen by subject and wires the menu buttons to
 * onClick, fewer of them when not authorized. It also sets up a draggable dropdown handle and a
 * gift WebView. onClick mostly starts CommonList, Practice or other screens with extras that pick
 * a list type or practice mode, and gates some entries behind AuthUtils. Dragging the handle
 * resizes dropdownLine. Releasing it starts a bounce animation on a background thread, which posts
 * layout changes back through handler, and opens Corrigendum; when that returns, the line is
 * reset. onDestroy removes and destroys the gift view.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.AuthUtils;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

public class MainPratice extends BaseActivity implements View.OnClickListener, View.OnTouchListener, Runnable {
	public static final String FIRST_LOGIN_SHARE = "new_questions_first_login";
	/**
	 * Request code matched in onActivityResult to reset the dropdown after Corrigendum returns.
	 */
	private static final int REQUEST_CORRIGENDUM = 12345;
	private static final int REQUEST_SET_AREA = 2005;
	private static final int REQUSET_SET_CAR_STYLE = 2006;
	private static final int REQUSET_SET_QUESTION_STYLE = 2007;
	
	/**
	 * Current animation thread; startAnimation interrupts it before starting another.
	 */
	private Thread thread;
	/**
	 * Raw screen Y of the last touch event, so each move applies only the change since the
	 * previous event.
	 */
	private float lastMotionY;
	/**
	 * Written by the animation thread and read by onTouch on the UI thread; drags are ignored
	 * while it is true.
	 */
	private volatile boolean animating;
	private View dropdownBtn;
	private ViewGroup parent;
	/**
	 * Created with the activity on the main thread, so tasks posted to it change views on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	WebView giftView;
	View dropdownLine;
	
	@Override
	public boolean onTouch(View button, MotionEvent ev) {
		int viewId = button.getId();
		if (viewId == R.id.corrigendum_dropdown_btn && !animating) {
			int action = ev.getAction();
			float ey = ev.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastMotionY = ey;
				break;
			case MotionEvent.ACTION_MOVE:
				int offsetY = (int) (ey - lastMotionY);
				lastMotionY = ey;
				updateButtonLocation(offsetY);
				break;
			case MotionEvent.ACTION_UP:
				doActionUp();
				break;
			}
		}
		// Returning false leaves the event unconsumed for the view's other handlers.
		return false;
	}
	
	private void doActionUp() {
		// The line bounces back and the correction screen opens at once; the result comes back
		// through onActivityResult.
		startAnimation();
		Intent intent = new Intent(this, Corrigendum.class);
		startActivityForResult(intent, REQUEST_CORRIGENDUM);
	}

	final void startAnimation() {
		if (thread != null) {
			thread.interrupt();
		}
		// A new Thread is made for each animation because a Thread cannot be started twice; run()
		// executes on it.
		thread = new Thread(this);
		thread.start();
	}
	
	@Override
	public void run() {
		// Runs off the UI thread: it only computes heights and leaves view changes to the tasks
		// posted by updateDropdownLineHeight.
		animating = true;
		try {
			int height = dropdownLine.getHeight();
			int min = CommonUtils.dipToPx(120);
			// Animates from the current height toward 120 dp over 800 ms, sampling about every 30
			// ms. For example, 600 px with a 240 px minimum gives a delta of 360: ratio 0 keeps
			// 600, and the bounce curve settles at 240. A line already shorter than the minimum
			// gets a negative delta and grows.
			int delta = height - min;
			
			BounceInterpolator interpolator = new BounceInterpolator();
			long start = System.currentTimeMillis();
			long time = 800;
			long now;
			while (true) {
				now = System.currentTimeMillis();
				if (now - start < time) {
					float ratio = (now - start) * 1.0f / time;
					float inter = interpolator.getInterpolation(ratio);
					updateDropdownLineHeight((int) (height - delta * inter));
					// An interrupt from startAnimation makes this sleep throw; the catch ends the
					// loop and skips the final step below.
					Thread.sleep(30);
				} else {
					break;
				}
			}
			
			// Lands exactly on the minimum, which the sampled steps may not reach, since the last
			// sample has a ratio below 1.
			updateDropdownLineHeight(min);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleared even after an exception, so drags are not blocked afterwards.
			animating = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CORRIGENDUM) {
			initDropdown();
		}
	}
	
	private void updateButtonLocation(int offsetY) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dropdownLine.getLayoutParams();
		// Uses the layout height, not the measured one, and changes the params in place; for
		// example, 300 plus a 20 px drag gives 320.
		int top = lp.height;
		int last = top + offsetY;
		
		// A move whose result would fall outside the range above 10 dp and below the parent height
		// minus the handle height is dropped, not clamped.
		if (last > CommonUtils.dipToPx(10) && last < parent.getHeight() - dropdownBtn.getHeight()) {
			lp.height = last;
			dropdownLine.setLayoutParams(lp);
		}
	}
	
	private void updateDropdownLineHeight(int height) {
		LinearLayout.LayoutParams current = (LinearLayout.LayoutParams) dropdownLine.getLayoutParams();
		// This constructor copies only size and margins, so weight and gravity are carried over by
		// hand. A fresh object is handed to the UI thread instead of the live params being changed
		// from the animation thread.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) current);
		lp.weight = current.weight;
		lp.gravity = current.gravity;
		// Uses the same bounds as a drag; heights outside them post nothing.
		if (height > CommonUtils.dipToPx(10) && height < parent.getHeight() - dropdownBtn.getHeight()) {
			lp.height = height;
			handler.post(new UpdateLineTask(this, lp));
		}
	}
	
	private void initDropdown() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dropdownLine.getLayoutParams();
		// Resets the line to half the parent height, then runs InitDropdownTask 100 ms later.
		lp.height = parent.getHeight() / 2;
		dropdownLine.setLayoutParams(lp);
		handler.postDelayed(new InitDropdownTask(this), 100);
	}
	
	private void addWebJS(WebView webView) {
		// Below API 17 no script interface is registered; on newer levels this activity is exposed
		// to page scripts under two names.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}
		webView.addJavascriptInterface(this, "callalin");
		webView.addJavascriptInterface(this, "mcwebcore");
	}
	
	private void showGiftBox() {
		
		// ShowGiftTask runs 1.5 s after initUI calls this.
		handler.postDelayed(new ShowGiftTask(this), 1500);
	}

	private void closeGiftBox() {
		// Takes the gift view out of main_pratice_panel and frees the WebView; called from
		// onDestroy.
		FrameLayout giftLayout = (FrameLayout) findViewById(R.id.main_pratice_panel);
		giftLayout.removeView(giftView);
		giftView.destroy();
	}

	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		switch (buttonId) {
		case R.id.btn_zjlx:
			Intent listIntent1 = new Intent(this, CommonList.class);
			listIntent1.putExtra("__list_type__", 1986);
			listIntent1.putExtra("__title__", "章节练习");
			startActivity(listIntent1);
			break;
		case R.id.btn_sjlx:
			// A stored random-practice index above zero means an earlier run was left unfinished,
			// so the user is asked whether to resume it. Otherwise mode 3 starts at index 0.
			int questionIndex = MyApplication.getInstance().getSettings().getRandomIndex();
			if (questionIndex > 0 ) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("确认")
					.setMessage("您上次在进行随机练习的时候中途退出，是否要回到上一次练习的题目?");
				builder.setNegativeButton("取消", new CancelDialogListener(this));
				builder.setPositiveButton("确定", new ConfirmResumeListener(this, questionIndex));
				builder.create().show();
			} else {
				Intent intent = new Intent(this, Practice.class);
				intent.putExtra("__pratice_mode__", 3);
				intent.putExtra("__from_index__", 0);
				startActivity(intent);
			}
			break;
		case R.id.btn_sxlx:
			questionIndex = MyApplication.getInstance().getSettings().getSequenceIndex();
			Intent intent = new Intent(this, Practice.class);
			intent.putExtra("__pratice_mode__", 2);
			// Sequential mode 2 resumes from the saved index only when it is above zero; otherwise
			// no start index is passed.
			if (questionIndex > 0) {
				intent.putExtra("__from_index__", questionIndex);
			}
			startActivity(intent);
			break;
		case R.id.btn_ksjl:
			// When the app is not authorized, these entries show the code-input dialog and stop.
			// The check stays here because with AuthUtils.SHOW_ALL these buttons are wired even
			// then.
			if (!AuthUtils.isAuthorized()) {
				AuthUtils.showInputCodeDialog(this);
				return;
			}
			int count = ChapterUtils.getExamRecordCount();
			// Opens the record list only when at least one exam record exists; otherwise a toast
			// says the records are empty.
			if (count > 0) {
				Intent listIntent = new Intent(this, CommonList.class);
				listIntent.putExtra("__list_type__", 1989);
				listIntent.putExtra("__title__", "考试记录");
				startActivity(listIntent);
			} else {
				Toast.makeText(MainPratice.this, "当前考试记录为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_tongji:
			if (!AuthUtils.isAuthorized()) {
				AuthUtils.showInputCodeDialog(this);
				return;
			}
			Intent intent2 = new Intent(this, ViewChart.class);
			startActivity(intent2);
			break;
		case R.id.btn_tj:
			// Shows a fixed web page in an alert titled 司机必备.
			String url = "http://ads.vendor.example/driver-assit/android/index.htm";
			MiscUtils.showAlert(this, url, "司机必备");
			break;
		case R.id.btn_my_error:
			Intent intent3 = new Intent(this, CommonList.class);
			intent3.putExtra("__list_type__", 1984);
			intent3.putExtra("__title__", "错题");
			startActivity(intent3);
			break;
		case R.id.btn_my_favor:
			Intent intent4 = new Intent(this, CommonList.class);
			intent4.putExtra("__list_type__", 1983);
			intent4.putExtra("__title__", "收藏");
			startActivity(intent4);
			break;
		case R.id.btn_mnks:
			Intent intent5 = new Intent(this, Exam1.class);
			startActivity(intent5);
			break;
		case R.id.btn_qhlx:
			if (!AuthUtils.isAuthorized()) {
				AuthUtils.showInputCodeDialog(this);
				return;
			}
			Intent listIntent2 = new Intent(this, CommonList.class);
			listIntent2.putExtra("__list_type__", 1988);
			listIntent2.putExtra("__title__", "强化练习");
			startActivity(listIntent2);
			break;
		case R.id.btn_mark:
			Intent listIntent3 = new Intent(this, MainMarkList.class);
			listIntent3.putExtra("base_path", "jiaotongbiaozhi");
			startActivity(listIntent3);
			break;
		case R.id.btn_skill:
			Intent listIntent4 = new Intent(this, MainSkillList.class);
			startActivity(listIntent4);
			break;
		case R.id.btn_law:
			Intent listIntent5 = new Intent(this, CommonList.class);
			listIntent5.putExtra("change_title_", false);
			listIntent5.putExtra("__list_type__", 2039);
			listIntent5.putExtra("__title__", "驾考法规");
			startActivity(listIntent5);
			break;
		case R.id.btn_rank:
			Intent rankIntent = new Intent(this, RankWebView.class);
			startActivity(rankIntent);
			break;
		default:
			break;
		}
	}

	private void doDownload(String jsonContent, String title, int managerType) {
		DownloadCallback2 callback = new DownloadCallback2(this, jsonContent,
				title);
		Bundle bundle = new Bundle();
		bundle.putInt("__download_type__", 1002);
		bundle.putInt("__download_chapter__", managerType);
		MiscUtils.showDownloadDialog(this, bundle, callback);
	}

	public String getVersion() {
		return "4.2";
	}

	public boolean isOnline() {
		return CommonUtils.isNetworkAvailable();
	}

	private void initUI() {
		// Subject one or four picks the title; below, the skill button is hidden for anything but
		// subject one.
		String kemu = MyApplication.getInstance().getSettings().isSubjectOne() ? "科目一" : "科目四";
		setTopTitleWithoutTrail(kemu + "(理论考试)");
		// Without authorization, and with SHOW_ALL off, only the basic buttons, btn_tj and the
		// dropdown handle get listeners. The authorized set swaps btn_tj for the extra screens.
		if (!AuthUtils.SHOW_ALL && !AuthUtils.isAuthorized()) {
			findViewById(R.id.btn_zjlx).setOnClickListener(this);
			findViewById(R.id.btn_sjlx).setOnClickListener(this);
			findViewById(R.id.btn_sxlx).setOnClickListener(this);
			findViewById(R.id.btn_tj).setOnClickListener(this);
			findViewById(R.id.btn_mnks).setOnClickListener(this);
			findViewById(R.id.btn_my_error).setOnClickListener(this);
			findViewById(R.id.btn_my_favor).setOnClickListener(this);
			findViewById(R.id.corrigendum_dropdown_btn).setOnTouchListener(this);
		} else {
			findViewById(R.id.btn_zjlx).setOnClickListener(this);
			findViewById(R.id.btn_sjlx).setOnClickListener(this);
			findViewById(R.id.btn_sxlx).setOnClickListener(this);
			findViewById(R.id.btn_tongji).setOnClickListener(this);
			findViewById(R.id.btn_mnks).setOnClickListener(this);
			findViewById(R.id.btn_my_error).setOnClickListener(this);
			findViewById(R.id.btn_my_favor).setOnClickListener(this);
			findViewById(R.id.btn_qhlx).setOnClickListener(this);
			findViewById(R.id.btn_ksjl).setOnClickListener(this);
			findViewById(R.id.btn_mark).setOnClickListener(this);
			findViewById(R.id.btn_skill).setOnClickListener(this);
			findViewById(R.id.btn_law).setOnClickListener(this);
			findViewById(R.id.btn_rank).setOnClickListener(this);
			findViewById(R.id.corrigendum_dropdown_btn).setOnTouchListener(this);
		}
		if (!MyApplication.getInstance().getSettings().isSubjectOne()) {
			findViewById(R.id.btn_skill).setVisibility(View.GONE);
		}
		// The drag and animation code reads these three views, so they must be set before a touch
		// reaches onTouch.
		parent = (ViewGroup) findViewById(R.id.main_panel2);
		dropdownBtn = findViewById(R.id.corrigendum_dropdown_btn);
		
		dropdownLine = findViewById(R.id.corrigendum_dropdown_line);
		
		// Not added to the layout in this method; closeGiftBox later removes it from
		// main_pratice_panel.
		giftView = (WebView) View.inflate(this, R.layout.adwebview, null);
		addWebJS(giftView);
		showGiftBox();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.vip_panel_exercise;
	}

	@Override
	public void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);

		initUI();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainPratice.onCreate...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainPratice.onDestroy...");
		closeGiftBox();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainPratice.onResume...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainPratice.onPause...");
	}
}
