package com.zenranix.jiakao.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.callalin.android.common.message.MessageCenter3;
import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.manager.CarStyleDataLoader;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* The helpers of Main: its pager of pages (home and the web tabs), titles, dialogs and tasks. */

final class PageAdapter extends PagerAdapter {
	private final List<View> views;

	PageAdapter(Main main, List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/** The pager of the home page; it does not turn while the home page is being captured. */
final class SlidePager extends ViewPager {
	private final Main main;

	SlidePager(Context context, Main main) {
		super(context);
		this.main = main;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !main.capturing && super.onInterceptTouchEvent(ev);
	}
}

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final Main main;

	PageChangeListener(Main main) {
		this.main = main;
	}

	@Override
	public void onPageSelected(int position) {
		main.refreshTitle(position);
		main.hideSoftkeyboard();
	}
}

final class TitleClickListener implements View.OnClickListener {
	private final Main main;
	private final int index;

	TitleClickListener(Main main, int index) {
		this.main = main;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		main.pager.setCurrentItem(index + 1);
	}
}

final class HeaderClickListener implements View.OnClickListener {
	private final Main main;

	HeaderClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.pager.setCurrentItem(0);
	}
}

final class WebRefreshClickListener implements View.OnClickListener {
	private final String url;
	private final WebView webView;

	WebRefreshClickListener(Main main, String url, WebView webView) {
		this.url = url;
		this.webView = webView;
	}

	@Override
	public void onClick(View v) {
		webView.loadUrl(url);
	}
}

/** A touched page takes the focus, so that its text fields get the keyboard. */
final class WebTouchListener implements View.OnTouchListener {
	WebTouchListener(Main main, int position, String url) {
	}

	WebTouchListener(MyWebView view) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}

final class MessageCallbackListener implements MessageCenter3.MessageListener {
	private final Main main;

	MessageCallbackListener(Main main) {
		this.main = main;
	}

	@Override
	public void onNewMessage() {
		MyApplication.getInstance().getSettings().setHasNewMessage(true);
		MyApplication.getInstance().getSettings().save();
		main.showMessageIcon();
	}
}

/** Asks whether the question bank has an update, and offers it. */
final class QuestionUpdateChecker extends Thread {
	private final Main main;

	QuestionUpdateChecker(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("examType", MyApplication.getInstance().getSettings().getExamType());
			JSONObject data = new JSONObject(ApiClient.request("check_question_update", params)).optJSONObject("data");
			if (data != null && data.optBoolean("dbUpdate")) {
				main.handler.post(new Runnable() {
					@Override
					public void run() {
						if (!main.isFinishing()) {
							main.showUpDateDialog();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

final class QuestionUpdateConfirmListener implements DialogInterface.OnClickListener {
	private final Main main;

	QuestionUpdateConfirmListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putInt("__download_type__", 1001);
		MiscUtils.showDownloadDialog(main, bundle, null);
	}
}

/** Keeps a picture of the home page for sharing. */
final class CaptureHomeTask implements Runnable {
	private final Main main;

	CaptureHomeTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		if (!main.isFinishing()) {
			MiscUtils.captureScreen(main, DataUtils.getImageFile());
		}
		main.capturing = false;
	}
}

/** First tip: set the car type and the school; the next start shows the ranking tip. */
final class CarStyleTipOkListener implements DialogInterface.OnClickListener {
	private final Main main;

	CarStyleTipOkListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.putInt(Main.SHARE_NAME, "20130125", 1);
		main.needGotoSelectCarStyle = true;
		main.startActivity(new Intent(main, SelectCarStyle.class).putExtra("gotoSelectSchool", true));
	}
}

final class RankTipOkListener implements DialogInterface.OnClickListener {
	private final Main main;

	RankTipOkListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.putInt(Main.SHARE_NAME, "20130125", 2);
		main.needGotoSelectCarStyle = true;
		main.startActivity(new Intent(main, SelectCarStyle.class).putExtra("gotoSelectSchool", true));
	}
}

final class UpdateTipOkListener implements DialogInterface.OnClickListener {
	UpdateTipOkListener(Main main) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/** The gift box's page lies over the home page, hidden until its page asks to be shown. */
final class GiftBoxTask implements Runnable {
	private final Main main;

	GiftBoxTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		if (!main.isFinishing()) {
			main.giftView.setVisibility(View.GONE);
			((FrameLayout) main.mainView.findViewById(R.id.first_page_root_view)).addView(main.giftView);
		}
	}
}

/** After the start: the tips of the first starts, else the online configuration and messages. */
final class DelayedStartTask implements Runnable {
	private final Main main;

	DelayedStartTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		if (!main.isFinishing() && !main.goToSelectCarStyleIfNeed()) {
			CarStyleDataLoader.getInstance().loadData(main, main.handler);
			CarStyleDataLoader.getInstance().syncData(main, main.handler);
			main.checkMessage();
		}
	}
}

/** Closes Main when asked to; a network that comes back reloads the web tabs that had failed. */
final class ConnectionReceiver extends BroadcastReceiver {
	private final Main main;

	ConnectionReceiver(Main main) {
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Main.CLOSE_SELF_ACTION.equals(intent.getAction())) {
			main.finish();
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && main.isOnline()) {
			for (int i = 0; main.adWebErrorStates != null && i < main.adWebErrorStates.length; i++) {
				if (main.adWebErrorStates[i]) {
					main.adWebErrorStates[i] = false;
					View page = main.pager.getChildAt(i + 1);
					if (page != null) {
						((WebView) page.findViewById(R.id.main_web_view)).reload();
					}
				}
			}
		}
	}
}
