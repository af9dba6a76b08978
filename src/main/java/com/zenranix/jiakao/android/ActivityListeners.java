package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/* The helpers of the smaller screens: About, Corrigendum, DownloadKeHuo, FeedBack, MainPratice, More, MyWebView. */

final class AboutLinkListener implements View.OnClickListener {
	private final About about;

	AboutLinkListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		MiscUtils.openUrl(about, ((TextView) v).getText().toString());
	}
}

/** Asks whether the question bank has an update and shows the answer in the hint. */
final class CheckUpdateThread extends Thread {
	private final Corrigendum corrigendum;
	private final ProgressDialog dialog;

	CheckUpdateThread(Corrigendum corrigendum, ProgressDialog dialog) {
		this.corrigendum = corrigendum;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String message = null;
		try {
			java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
			params.put("examType", MyApplication.getInstance().getSettings().getExamType());
			JSONObject data = new JSONObject(ApiClient.request("check_question_update", params)).optJSONObject("data");
			UserConfig settings = MyApplication.getInstance().getSettings();
			settings.setUpdateTitle(data != null && data.optBoolean("dbUpdate") ? data.optString("title") : "");
			settings.save();
		} catch (Exception e) {
			message = "检查更新失败，请稍后再试";
		}
		final String error = message;
		corrigendum.handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				corrigendum.updateHint();
				if (error != null) {
					Toast.makeText(corrigendum, error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

final class DownloadCallback implements com.zenranix.jiakao.android.utils.DownloadCallback {
	private final Corrigendum corrigendum;

	DownloadCallback(Corrigendum corrigendum) {
		this.corrigendum = corrigendum;
	}

	@Override
	public void onDownloadFinished(boolean updated) {
		corrigendum.updateHint();
	}
}

final class DownloadCallback2 implements com.zenranix.jiakao.android.utils.DownloadCallback {
	private final MainPratice pratice;
	private final String title;

	DownloadCallback2(MainPratice pratice, String jsonContent, String title) {
		this.pratice = pratice;
		this.title = title;
	}

	@Override
	public void onDownloadFinished(boolean updated) {
		if (updated) {
			Toast.makeText(pratice, title + "已更新", Toast.LENGTH_SHORT).show();
		}
	}
}

/** Downloads open in the system's browser. */
final class KeHuoDownloadListener implements DownloadListener {
	private final android.app.Activity activity;

	KeHuoDownloadListener(DownloadKeHuo activity) {
		this.activity = activity;
	}

	KeHuoDownloadListener(MyWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
		try {
			MiscUtils.openUrl(activity, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有可以下载的应用", Toast.LENGTH_SHORT).show();
		}
	}
}

final class KeHuoWebViewClient extends WebViewClient {
	private final DownloadKeHuo activity;
	private boolean failed;

	KeHuoWebViewClient(DownloadKeHuo activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		failed = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.downloadingTxt.setVisibility(View.GONE);
		view.setVisibility(failed ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		failed = true;
		activity.downloadingError.setVisibility(View.VISIBLE);
	}
}

final class RefreshClickListener implements View.OnClickListener {
	private final DownloadKeHuo activity;

	RefreshClickListener(DownloadKeHuo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDownloadPage();
	}
}

final class FeedBackRefreshListener implements View.OnClickListener {
	private final FeedBack feedBack;

	FeedBackRefreshListener(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void onClick(View v) {
		feedBack.hasError = false;
		feedBack.webView.loadUrl(feedBack.loadUrl.toString());
	}
}

final class FeedBackTouchListener implements View.OnTouchListener {
	FeedBackTouchListener(FeedBack feedBack) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}

final class FeedBackChromeClient extends WebChromeClient {
	private final FeedBack feedBack;

	FeedBackChromeClient(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		View bar = feedBack.findViewById(R.id.webview_progress);
		if (bar != null) {
			bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}

final class FeedBackWebViewClient extends WebViewClient {
	private final FeedBack feedBack;

	FeedBackWebViewClient(FeedBack feedBack) {
		this.feedBack = feedBack;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		feedBack.hasError = true;
		feedBack.findViewById(R.id.html_refresh_btn).setVisibility(View.VISIBLE);
	}
}

final class UpdateLineTask implements Runnable {
	private final MainPratice pratice;
	private final LinearLayout.LayoutParams params;

	UpdateLineTask(MainPratice pratice, LinearLayout.LayoutParams params) {
		this.pratice = pratice;
		this.params = params;
	}

	@Override
	public void run() {
		pratice.dropdownLine.setLayoutParams(params);
	}
}

final class InitDropdownTask implements Runnable {
	private final MainPratice pratice;

	InitDropdownTask(MainPratice pratice) {
		this.pratice = pratice;
	}

	@Override
	public void run() {
		pratice.startAnimation();
	}
}

/** The gift box's page lies over the practice menu, hidden until its page asks to be shown. */
final class ShowGiftTask implements Runnable {
	private final MainPratice pratice;

	ShowGiftTask(MainPratice pratice) {
		this.pratice = pratice;
	}

	@Override
	public void run() {
		if (!pratice.isFinishing()) {
			pratice.giftView.setVisibility(View.GONE);
			((ViewGroup) pratice.findViewById(R.id.main_pratice_panel)).addView(pratice.giftView);
		}
	}
}

/** Not going back to the last random practice: a new one starts. */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	private final MainPratice pratice;

	CancelDialogListener(MainPratice pratice) {
		this.pratice = pratice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pratice.startActivity(new Intent(pratice, Practice.class).putExtra("__pratice_mode__", 3));
	}
}

final class ConfirmResumeListener implements DialogInterface.OnClickListener {
	private final MainPratice pratice;
	private final int index;

	ConfirmResumeListener(MainPratice pratice, int index) {
		this.pratice = pratice;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pratice.startActivity(new Intent(pratice, Practice.class).putExtra("__pratice_mode__", 3).putExtra("__from_index__", index));
	}
}

/** The brightness menu of More: the bar changes the window at once, the button keeps the value. */
final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final More more;
	private final android.view.WindowManager.LayoutParams params;

	BrightnessSeekBarListener(More more, android.view.WindowManager.LayoutParams params) {
		this.more = more;
		this.params = params;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		params.screenBrightness = (progress + 10) / 100F;
		more.getWindow().setAttributes(params);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

final class BrightnessButtonClickListener implements View.OnClickListener {
	private final More more;
	private final PopupWindow popupWindow;

	BrightnessButtonClickListener(More more, PopupWindow popupWindow) {
		this.more = more;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		more.brightness = more.getWindow().getAttributes().screenBrightness;
		MyApplication.getInstance().getSettings().setBrightness(more.brightness);
		MyApplication.getInstance().getSettings().save();
		popupWindow.dismiss();
	}
}

/** Closing the menu without the button puts the kept brightness back. */
final class BrightnessDismissListener implements PopupWindow.OnDismissListener {
	private final More more;
	private final UserConfig settings;

	BrightnessDismissListener(More more, UserConfig settings) {
		this.more = more;
		this.settings = settings;
	}

	@Override
	public void onDismiss() {
		android.view.WindowManager.LayoutParams params = more.getWindow().getAttributes();
		params.screenBrightness = more.brightness;
		more.getWindow().setAttributes(params);
	}
}

final class ProgressDismissTask implements Runnable {
	private final MyWebView view;

	ProgressDismissTask(MyWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.isFinishing() && view.progressDialog.isShowing()) {
			view.progressDialog.dismiss();
		}
	}
}

final class TopBackClickListener implements View.OnClickListener {
	private final MyWebView view;

	TopBackClickListener(MyWebView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.goBackOrFinish();
	}
}

/** Cancelling the loading dialog leaves the page with the back key. */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final MyWebView view;

	ProgressCancelListener(MyWebView view) {
		this.view = view;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		MyWebView.setFinishOnBack(view);
	}
}

final class WebDownloadListener implements DownloadListener {
	private final MyWebView view;

	WebDownloadListener(MyWebView view) {
		this.view = view;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
		new KeHuoDownloadListener(view).onDownloadStart(url, userAgent, contentDisposition, mimetype, length);
	}
}

final class MyWebViewClient extends WebViewClient {
	private final MyWebView view;

	MyWebViewClient(MyWebView view) {
		this.view = view;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.loaded = true;
		if (view.showTitle && webView.getTitle() != null) {
			view.titleView.setText(webView.getTitle());
		}
		MyWebView.dismissProgressDialog(view);
	}
}

final class WebLoadThread extends Thread {
	private final MyWebView view;

	WebLoadThread(MyWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.startTime = System.currentTimeMillis();
		view.handler.post(new Runnable() {
			@Override
			public void run() {
				view.webView.loadUrl(view.url);
			}
		});
	}
}
