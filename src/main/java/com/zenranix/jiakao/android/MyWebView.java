/*
 * Shows one web page in a standalone activity with a title bar and an optional progress dialog.
 * onCreate reads the URL, title and display flags from intent extras, falling back to a default
 * page when the URL is blank, turns on zoom and JavaScript, and installs helper listeners that all
 * receive this activity. Loading starts on a WebLoadThread; helpers call the static
 * dismissProgressDialog and setFinishOnBack. onResume applies the saved brightness to the window.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

public class MyWebView extends Activity{
	
	WebView webView;
	ProgressDialog progressDialog;
	/**
	 * Reference time for the one-second minimum that dismissProgressDialog enforces.
	 */
	long startTime;
	String url;
	TextView titleView;
	Handler handler = new Handler();
	boolean loaded;
	boolean finishOnBack;
	boolean showTitle;
	boolean showProgress;
	
	/**
	 * With finishOnBack set, back always closes; otherwise it steps back in web history and closes
	 * only when there is none, and any exception also closes.
	 */
	final void goBackOrFinish(){
		try {
			if(finishOnBack){
				finish();
			}else{
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	// Keeps the progress dialog visible for at least one second before dismissing it.
	static void dismissProgressDialog(MyWebView view){
		// For example, 300 ms elapsed posts the dismissal 700 ms later; nothing happens when
		// showProgress is false, since the dialog was never shown, and a finishing activity is
		// left alone.
		if(view.showProgress){
			long elapsed = System.currentTimeMillis() - view.startTime;
			if(elapsed < 1000L){
				view.handler.postDelayed(new ProgressDismissTask(view), 1000L - elapsed);
			}else if(!view.isFinishing()){
				view.progressDialog.dismiss();
			}
		}
	}

	/**
	 * Once set, back closes the activity instead of walking web history.
	 */
	static void setFinishOnBack(MyWebView view){
		view.finishOnBack = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_web_view);
		// Defaults to true, so the dialog shows unless the caller opts out.
		showProgress = getIntent().getBooleanExtra("show_progress_", true);
		((Button)findViewById(R.id.top_back)).setOnClickListener(new TopBackClickListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载中，请稍侯...");
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		titleView = (TextView) findViewById(R.id.top_title);
		webView = (WebView) findViewById(R.id.web_view);
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setOnTouchListener(new WebTouchListener(this));
		url = getIntent().getStringExtra("__intent_url__");
		// A missing or blank URL falls back to the built-in default page.
		if(MiscUtils.isBlank(url)){
			url = "http://ad.drivingapp.example/driver-assit/android/index.htm";
		}
		String title = getIntent().getStringExtra("__intent_title__");
		if(!MiscUtils.isBlank(title)){
			titleView.setText(title);
		}
		// Defaults to true when the extra is absent.
		showTitle = getIntent().getBooleanExtra("__intent_show_title__", true);
		if(showProgress){
			progressDialog.show();
		}
		new WebLoadThread(this).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBackOrFinish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		float brightness = MyApplication.getInstance().getSettings().getBrightness();
		// Only a positive stored value is applied; otherwise the window keeps its current
		// brightness.
		if(brightness > 0){
			WindowManager.LayoutParams lpq = getWindow().getAttributes();
			lpq.screenBrightness = brightness;
			getWindow().setAttributes(lpq);
		}
		StatService.onResume(this);
	}
}
