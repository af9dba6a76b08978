package com.zenranix.jiakao.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.activity.utils.AdUtils;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.RankItem;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.ExamPageView;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.DbUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* The helpers of Login, MessageActivity, RankList, RankWebView, ReportCorrigendum, SelectCarStyle,
 * ShowTextContent, UserInfo, ViewChart, ViewExam and DownloadQuestionService. */

final class LoginAdListener implements AdUtils.AdListener {
	private final Login login;

	LoginAdListener(Login login) {
		this.login = login;
	}

	@Override
	public void onAdFinished() {
		Login.markAdClosed(login);
		if (login.timeUp) {
			login.jumpToMain();
		}
	}
}

final class LoginAdRunnable implements Runnable {
	private final Login login;

	LoginAdRunnable(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		Login.loadAd(login);
	}
}

/** After the splash time: to Main, unless a start-up ad is still showing. */
final class LoginJumpRunnable implements Runnable {
	private final Login login;

	LoginJumpRunnable(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		Login.markTimeUp(login);
		if (!login.adEnabled || login.adClosed) {
			login.jumpToMain();
		}
	}
}

final class LoginTimeoutRunnable implements Runnable {
	private final Login login;

	LoginTimeoutRunnable(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		login.jumpToMain();
	}
}

final class MessageDelayedTask implements Runnable {
	private final MessageActivity activity;

	MessageDelayedTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}

final class MessageWebViewClient extends WebViewClient {
	private final MessageActivity activity;
	private final View webMain;

	MessageWebViewClient(MessageActivity activity, View webMain, WebView webView) {
		this.activity = activity;
		this.webMain = webMain;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.refreshBottomBtn(webMain, view, true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.refreshBottomBtn(webMain, view, false);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.receiveError = true;
	}
}

final class MessageWebTouchListener implements View.OnTouchListener {
	MessageWebTouchListener(MessageActivity activity, WebView webView, StringBuilder url) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}

/** The refresh button stops a page that is loading (its tag true) or reloads it. */
final class MessageRefreshClickListener implements View.OnClickListener {
	private final WebView webView;

	MessageRefreshClickListener(MessageActivity activity, View webMain, WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (Boolean.TRUE.equals(v.getTag())) {
			webView.stopLoading();
		} else {
			webView.reload();
		}
	}
}

final class MessageForwardClickListener implements View.OnClickListener {
	private final WebView webView;

	MessageForwardClickListener(MessageActivity activity, WebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (webView.canGoForward()) {
			webView.goForward();
		}
	}
}

final class MessageBackClickListener implements View.OnClickListener {
	private final WebView webView;

	MessageBackClickListener(MessageActivity activity, WebView webView, String url) {
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}
}

final class MessageCloseClickListener implements View.OnClickListener {
	private final MessageActivity activity;

	MessageCloseClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doButtonLeft();
	}
}

final class MessageReloadClickListener implements View.OnClickListener {
	private final MessageActivity activity;
	private final WebView webView;
	private final String url;

	MessageReloadClickListener(MessageActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.receiveError = false;
		webView.loadUrl(url);
	}
}

/** The lines of the ranking, with the user's best rank first when there is one. */
final class RankListAdapter extends BaseAdapter {
	private final RankList list;

	RankListAdapter(RankList list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.rankData.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return list.rankData.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(list, R.layout.list_item, null);
		RankItem item = (RankItem) getItem(position);
		((ImageView) view.findViewById(R.id.list_item_icon)).setImageResource(MiscUtils.getHeadPortraitId(item.getImageId()));
		((TextView) view.findViewById(R.id.list_item_title)).setText(item.getRank() + ". " + item.getNickname());
		((TextView) view.findViewById(R.id.list_item_info)).setText(item.getScore() + "分 "
				+ MiscUtils.formatMinutesSeconds(item.getUsedTime(), "分", "秒"));
		return view;
	}
}

/** The end of the list fetches the next lines. */
final class RankScrollListener implements AbsListView.OnScrollListener {
	private final RankList list;
	private boolean atEnd;

	RankScrollListener(RankList list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && !list.progressDialog.isShowing()) {
			list.progressDialog.show();
			new RankFetchThread(list).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}

final class RankFetchThread extends Thread {
	private final RankList list;

	RankFetchThread(RankList list) {
		this.list = list;
	}

	@Override
	public void run() {
		try {
			list.requestRankList();
		} catch (final Throwable e) {
			list.handler.post(new Runnable() {
				@Override
				public void run() {
					list.progressDialog.dismiss();
					Toast.makeText(list, "排行榜加载失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

final class RankDataUpdater implements Runnable {
	private final RankList list;

	RankDataUpdater(RankList list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.progressDialog.dismiss();
		list.setTopTitle(list.rankTitle);
		list.adapter.notifyDataSetChanged();
	}
}

final class SchoolPromptPositiveListener implements DialogInterface.OnClickListener {
	private final android.app.Activity activity;

	SchoolPromptPositiveListener(RankList list) {
		this.activity = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, SelectCity.class).putExtra("__city_data_type__", 2));
	}
}

final class SchoolPromptPositiveListener2 implements DialogInterface.OnClickListener {
	private final RankList list;

	SchoolPromptPositiveListener2(RankList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new SchoolPromptPositiveListener(list).onClick(dialog, which);
	}
}

/** Without a school the scope goes back to the one checked before. */
final class SchoolPromptNegativeListener implements DialogInterface.OnClickListener {
	private final RankList list;

	SchoolPromptNegativeListener(RankList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		list.scopeGroup.check(list.scopeCheckedId);
	}
}

final class RankWebViewClient extends WebViewClient {
	private final RankWebView rank;

	RankWebViewClient(RankWebView rank) {
		this.rank = rank;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!rank.isFinishing()) {
			rank.dialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (rank.dialog.isShowing()) {
			rank.dialog.dismiss();
		}
		if (!rank.isLastRecordPosted) {
			rank.doShowPopup();
		}
	}
}

final class WebViewTouchListener implements View.OnTouchListener {
	WebViewTouchListener(RankWebView rank) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}

final class PopupDismissRunnable implements Runnable {
	private final RankWebView rank;

	PopupDismissRunnable(RankWebView rank) {
		this.rank = rank;
	}

	@Override
	public void run() {
		if (rank.popupWindow != null && !rank.isFinishing()) {
			rank.popupWindow.dismiss();
		}
	}
}

/** The question number is asked only for the first error type (a wrong question). */
final class ErrorTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	private final ReportCorrigendum report;

	ErrorTypeSelectedListener(ReportCorrigendum report) {
		this.report = report;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		report.line3Layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

final class ErrorReportThread extends Thread {
	private final ReportCorrigendum report;
	private final ProgressDialog dialog;
	private final Map<String, Object> params;

	ErrorReportThread(ReportCorrigendum report, ProgressDialog dialog, Map<String, Object> params) {
		this.report = report;
		this.dialog = dialog;
		this.params = params;
	}

	@Override
	public void run() {
		boolean sent;
		try {
			sent = new JSONObject(ApiClient.post("report_corrigendum", params)).optBoolean("result");
		} catch (Exception e) {
			sent = false;
		}
		final boolean done = sent;
		report.handler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				Toast.makeText(report, done ? "提交成功，谢谢您的反馈！" : "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
				if (done) {
					report.finish();
				}
			}
		});
	}
}

final class CarStyleOkListener implements View.OnClickListener {
	private final SelectCarStyle style;

	CarStyleOkListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		SelectCarStyle.applyCarStyle(style);
	}
}

final class CarStyleCancelListener implements View.OnClickListener {
	private final SelectCarStyle style;

	CarStyleCancelListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		style.finish();
	}
}

final class CarStyleSavePositiveListener implements DialogInterface.OnClickListener {
	private final SelectCarStyle style;

	CarStyleSavePositiveListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SelectCarStyle.applyCarStyle(style);
	}
}

final class CarStyleSaveNegativeListener implements DialogInterface.OnClickListener {
	private final SelectCarStyle style;

	CarStyleSaveNegativeListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		style.openSelectCity();
		style.finish();
	}
}

/** The small-car edition is installed: it opens instead. */
final class OpenCarAppListener implements DialogInterface.OnClickListener {
	private final SelectCarStyle style;

	OpenCarAppListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent launch = style.getPackageManager().getLaunchIntentForPackage("com.zenranix.jiakao.android");
		if (launch != null) {
			style.startActivity(launch);
		}
		style.finish();
	}
}

final class OpenCarAppCancelListener implements DialogInterface.OnClickListener {
	OpenCarAppCancelListener(SelectCarStyle style) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/** The small-car edition is to be had from the app store. */
final class DownloadCarAppListener implements DialogInterface.OnClickListener {
	private final SelectCarStyle style;

	DownloadCarAppListener(SelectCarStyle style) {
		this.style = style;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			MiscUtils.openUrl(style, "market://details?id=com.zenranix.jiakao.android");
		} catch (Exception e) {
			Toast.makeText(style, "您当前手机不支持应用商店！", Toast.LENGTH_SHORT).show();
		}
	}
}

final class DownloadCarAppCancelListener implements DialogInterface.OnClickListener {
	DownloadCarAppCancelListener(SelectCarStyle style) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

final class LoadTextTask extends Thread {
	private final ShowTextContent content;
	private final ProgressDialog dialog;
	private final TextView textView;
	private final String path;

	LoadTextTask(ShowTextContent content, ProgressDialog dialog, TextView textView, String path) {
		this.content = content;
		this.dialog = dialog;
		this.textView = textView;
		this.path = path;
		dialog.show();
	}

	@Override
	public void run() {
		content.loadText(textView, path);
		textView.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
}

final class SetTextRunnable implements Runnable {
	private final TextView textView;
	private final String text;

	SetTextRunnable(ShowTextContent content, TextView textView, String text) {
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void run() {
		textView.setText(text);
	}
}

final class NicknameClickListener extends NicknameConfirmListener {
	NicknameClickListener(UserInfo info, EditText editText, Dialog dialog) {
		super(info, editText, dialog);
	}
}

final class GenderChoiceListener implements DialogInterface.OnClickListener {
	private final int[] selected;
	private final boolean[] firstClick;

	GenderChoiceListener(UserInfo info, int[] selected, boolean[] firstClick) {
		this.selected = selected;
		this.firstClick = firstClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		selected[0] = which;
		firstClick[0] = true;
	}
}

/** Keeps the gender chosen; without a choice the one shown stays. */
final class GenderConfirmListener implements DialogInterface.OnClickListener {
	private final UserInfo info;
	private final boolean[] firstClick;
	private final String[] genders;
	private final int[] selected;

	GenderConfirmListener(UserInfo info, boolean[] firstClick, String[] genders, int[] selected) {
		this.info = info;
		this.firstClick = firstClick;
		this.genders = genders;
		this.selected = selected;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (firstClick[0]) {
			UserConfig settings = MyApplication.getInstance().getSettings();
			settings.setGender(genders[selected[0]]);
			settings.save();
			info.genderText.setText(genders[selected[0]]);
		}
	}
}

/** A best exam opens on its own. */
final class ScoreClickListener implements View.OnClickListener {
	private final UserInfo info;
	private final ExamRecord record;

	ScoreClickListener(UserInfo info, ExamRecord record) {
		this.info = info;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		ArrayList<ExamRecord> records = new ArrayList<ExamRecord>();
		record.setTitle("最好成绩");
		records.add(record);
		info.startActivity(new Intent(info, ViewExam.class).putParcelableArrayListExtra("__exam_record_list__", records));
	}
}

final class BestScoreClickListener implements View.OnClickListener {
	private final ScoreClickListener listener;

	BestScoreClickListener(UserInfo info, ExamRecord record) {
		listener = new ScoreClickListener(info, record);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}

/** The head pictures to choose from. */
final class ExamPagerAdapter extends BaseAdapter {
	static final int COUNT = 4;
	private final UserInfo info;

	ExamPagerAdapter(UserInfo info) {
		this.info = info;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(info);
		int size = MiscUtils.getDimenByDip(55);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setImageResource(MiscUtils.getHeadPortraitId(position + 1));
		return image;
	}
}

final class ExamItemClickListener implements AdapterView.OnItemClickListener {
	private final UserInfo info;

	ExamItemClickListener(UserInfo info) {
		this.info = info;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserConfig settings = MyApplication.getInstance().getSettings();
		settings.setHeadPortraitId(position + 1);
		settings.save();
		info.headImage.setImageResource(MiscUtils.getHeadPortraitId(position + 1));
		info.expandPanel.setVisibility(View.GONE);
	}
}

/** Sends the profile to the profile service, trying the second host when the first fails. */
final class SyncProfileThread extends Thread {
	private final UserInfo info;

	SyncProfileThread(UserInfo info) {
		this.info = info;
	}

	@Override
	public void run() {
		UserConfig settings = MyApplication.getInstance().getSettings();
		for (String template : new String[] { info.profileUrl, info.profileUrlBackup }) {
			try {
				String url = MessageFormat.format(template, URLEncoder.encode(settings.getNickname(), "UTF-8"),
						String.valueOf(settings.getHeadPortraitId()), URLEncoder.encode(settings.getGender(), "UTF-8"),
						String.valueOf(settings.getExamType()));
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(5000);
				int code = connection.getResponseCode();
				connection.disconnect();
				if (code == 200) {
					return;
				}
			} catch (Exception e) {
				// the next host is tried
			}
		}
	}
}

final class ShowPopupRunnable implements Runnable {
	private final ViewChart chart;

	ShowPopupRunnable(ViewChart chart) {
		this.chart = chart;
	}

	@Override
	public void run() {
		if (!chart.isFinishing()) {
			chart.showPopup();
		}
	}
}

final class DismissPopupRunnable implements Runnable {
	private final ViewChart chart;

	DismissPopupRunnable(ViewChart chart) {
		this.chart = chart;
	}

	@Override
	public void run() {
		if (chart.popupWindow != null && !chart.isFinishing()) {
			chart.popupWindow.dismiss();
		}
	}
}

/** Fills the (at most three) pages around the current exam and shows the current one. */
final class UpdatePagesRunnable implements Runnable {
	private final ViewExam view;

	UpdatePagesRunnable(ViewExam view) {
		this.view = view;
	}

	@Override
	public void run() {
		List records = view.examRecords;
		List pages = view.pageViews;
		int count = Math.min(pages.size(), records.size());
		int first = Math.max(0, Math.min(view.currentIndex - 1, records.size() - count));
		for (int i = 0; i < pages.size(); i++) {
			View page = (View) pages.get(i);
			page.setVisibility(i < count ? View.VISIBLE : View.GONE);
			if (i < count) {
				((ExamPageView) page).setRecord((ExamRecord) records.get(first + i));
			}
		}
		view.scrollLayout.setCurrentPage(view.currentIndex - first);
	}
}

/** On a finished download: the file's MD5 is checked, then it becomes the question bank. */
final class DownloadCompleteReceiver extends BroadcastReceiver {
	private final DownloadQuestionService service;

	DownloadCompleteReceiver(DownloadQuestionService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith("ACTION_DOWNLOAD_COMPLETE")) {
			service.startCheckThread();
		} else if (action.endsWith("ACTION_DOWNLOAD_CANCEL")) {
			service.cancelDownload();
		} else {
			service.finishService();
		}
	}
}

final class DownloadCheckThread extends Thread {
	private final DownloadQuestionService service;

	DownloadCheckThread(DownloadQuestionService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(service.downloadFile);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				digest.update(buffer, 0, n);
			}
			in.close();
			StringBuilder md5 = new StringBuilder();
			for (byte b : digest.digest()) {
				md5.append(String.format("%02x", b & 0xff));
			}
			if (!md5.toString().equalsIgnoreCase(service.md5)) {
				throw new IllegalStateException("md5 mismatch");
			}
			service.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_UNPACK_PROGRESS"));
			DbUtils.replaceDatabase(service.downloadFile);
			if (service.description != null) {
				DataUtils.writeBytes(service.description.getBytes("UTF-8"), new File(service.getFilesDir(), "update_log.txt"));
			}
			UserConfig settings = MyApplication.getInstance().getSettings();
			settings.setUpdateTitle("");
			settings.save();
			service.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_UNPACK_COMPLETE"));
		} catch (Exception e) {
			e.printStackTrace();
			service.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR"));
		} finally {
			service.downloadFile.delete();
			service.finishService();
		}
	}
}

/** Reports the start of the app with the two values the splash hands over. */
final class LoginWorkerThread extends Thread {
	private final String second;
	private final String first;

	LoginWorkerThread(Login login, String second, String first) {
		this.second = second;
		this.first = first;
	}

	@Override
	public void run() {
		Map<String, Object> params = new java.util.HashMap<String, Object>();
		params.put("first", first);
		params.put("second", second);
		try {
			ApiClient.post("login", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
