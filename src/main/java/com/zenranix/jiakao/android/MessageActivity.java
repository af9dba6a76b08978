/*
 * Shows the message center in an embedded web view, or opens a single stored message in a separate
 * HTML5WebView activity when the intent names one. onViewLoad creates the handler, then runs
 * showMessageIfNeed before initUI, because initUI reads the showMessageDetail flag that
 * showMessageIfNeed sets. When a detail page was launched and the Main activity is still alive,
 * initUI only posts a delayed task and builds no web view. Otherwise it inflates the web layout,
 * attaches the chrome client, web view client, touch listener and bottom-bar listeners, and loads
 * the base URL. The back key and the top-left button both finish, opening More first when Main is
 * gone.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.callalin.android.common.activity.HTML5WebView;
import cn.callalin.android.common.activity.utils.UrlUtils;
import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.message.MessageStore;
import cn.callalin.android.common.message.MessageWebUtils;
import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;

public class MessageActivity extends BaseActivity{

	/**
	 * Intent extra keys read by showMessageIfNeed, initUI and initWebBottomBtn to choose a message
	 * and which panels and buttons are visible.
	 */
	public static final String INTENT_SHOW_MESSAGE_DETAIL = "show_message";
	public static final String INTENT_SHOW_MESSAGE_ID = "show_message_id";
	public static final String INTENT_LOAD_DETAIL = "load_message_detail";
	public static final String INTENT_SHOW_TOP_PANEL = "showTopPanel";
	public static final String INTENT_SHOW_TOOL_BAR = "showToolBar";
	public static final String INTENT_SHOW_REFRESH_BUTTON = "showRefreshBtn";
	
	ProgressBar progressBar;
	
	String messageId;
	Handler handler;
	private boolean showMessageDetail;
	/**
	 * SHARE_NAME and SHARE_KEY name the stored boolean read into netFirst, and both are also
	 * handed to the chrome client.
	 */
	private static final String SHARE_KEY = "message_share_key_";
	private static final String SHARE_NAME = "message_share_";
	private boolean netFirst;
	boolean loadZipDetail;
	boolean receiveError;
	/**
	 * Taken from INTENT_LOAD_DETAIL, and forced to true when a requested message has no stored
	 * URL.
	 */
	boolean needLoadDetail;
	
	/**
	 * Same version literal that initUI passes to appendCommonParams.
	 */
	public String getVersion() {
		return "4.3";
	}
	
	@Override
	protected void onViewLoad(Bundle savedInstanceState, View rootView) {
		super.onViewLoad(savedInstanceState, rootView);
		// Created first because initUI posts to it and passes it to the chrome client.
		handler = new Handler();
		// Must precede initUI, which branches on the showMessageDetail flag set here.
		showMessageIfNeed();
		initUI();
	}

	private void initUI(){
		setTopTitle("消息中心");
		// The list page is skipped only when a detail activity was started and Main is alive;
		// MessageDelayedTask then runs 2000 ms later on the handler.
		if(showMessageDetail && Main.main != null && !Main.main.isFinishing()){
			handler.postDelayed(new MessageDelayedTask(this), 2000);
			return;
		}
		netFirst = CommonUtils.getBoolean(SHARE_NAME , SHARE_KEY);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
		View webMain = View.inflate(this, R.layout.html5_web_view, null);
		// -1 for width and height is MATCH_PARENT, so the web layout fills the main container.
		mainLayout.addView(webMain, new ViewGroup.LayoutParams(-1, -1));
		FrameLayout webContentLayout = (FrameLayout) webMain.findViewById(R.id.web_main);
		if(getIntent().getBooleanExtra(INTENT_SHOW_TOP_PANEL, false)){
			findViewById(R.id.panel_top).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.panel_top).setVisibility(View.GONE);
		}
		// Removes the frame's child at index 1, so the child order in html5_web_view decides which
		// view goes.
		webContentLayout.removeViewAt(1);
		
		final WebView webView = (WebView) webMain.findViewById(R.id.web_view_bottom);
		webView.setVisibility(View.VISIBLE);
		
		// Page scripts reach this activity under the name mcwebcore.
		webView.addJavascriptInterface(this, "mcwebcore");
		WebViewUtils.setupWebView(this , webView , netFirst);
		
		final StringBuilder baseUrlSB = new StringBuilder("https://applet.drivingapp.example/product/msgbox.drivingapp.example/system.html");
		// The builder is extended in place with the shared query parameters, so the later toString
		// calls include them.
		UrlUtils.appendCommonParams(baseUrlSB, "4.3" , false);
		
		progressBar = (ProgressBar) webMain.findViewById(R.id.webview_progress);
		// The chrome client drives progressBar and receives the JavaScript injection whitelist
		// from the app settings.
		WebChromeClient chromeClient = MessageWebUtils.createChromeClient(this, null, progressBar, handler, null, SHARE_NAME, SHARE_KEY, MyApplication.getInstance().getSettings().getJsInjectWhitelist());
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new MessageWebViewClient(this , webMain , webView));
		webView.setOnTouchListener(new MessageWebTouchListener(this , webView , baseUrlSB));
		webView.loadUrl(baseUrlSB.toString());
		// The finished URL string becomes the target that the back and reload listeners return to.
		initWebBottomBtn(webMain, webView, baseUrlSB.toString());
	}
	
	/**
	 * Defaults differ: the tool bar stays hidden unless INTENT_SHOW_TOOL_BAR is true, while the
	 * refresh button shows unless INTENT_SHOW_REFRESH_BUTTON is false.
	 */
	private void initWebBottomBtn(final View webBottomBtn , final WebView webView , final String originalUrl){
		if(getIntent().getBooleanExtra(INTENT_SHOW_TOOL_BAR, false)){
			findViewById(R.id.html_tool_bar).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.html_tool_bar).setVisibility(View.GONE);
		}
		if(getIntent().getBooleanExtra(INTENT_SHOW_REFRESH_BUTTON, true)){
			findViewById(R.id.html_refresh_btn).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.html_refresh_btn).setVisibility(View.GONE);
		}
		webBottomBtn.findViewById(R.id.btn_refresh).setOnClickListener(new MessageRefreshClickListener(this, webBottomBtn, webView));
		webBottomBtn.findViewById(R.id.btn_right).setOnClickListener(new MessageForwardClickListener(this, webView));
		webBottomBtn.findViewById(R.id.btn_left).setOnClickListener(new MessageBackClickListener(this, webView, originalUrl));
		webBottomBtn.findViewById(R.id.btn_close).setOnClickListener(new MessageCloseClickListener(this));
		webBottomBtn.findViewById(R.id.html_refresh_btn).setOnClickListener(new MessageReloadClickListener(this, webView, originalUrl));
	}

	/**
	 * Syncs the bottom bar with the web view: back and forward are clickable, with the "_1"
	 * backgrounds, only when history allows that move; the refresh button gets the stop background
	 * and a true tag when autoLoadFalg is set, else the refresh background and a false tag.
	 */
	final void refreshBottomBtn(View webMain, WebView webView , boolean autoLoadFalg){
		final Button leftButton = (Button) webMain.findViewById(R.id.btn_left);
		if(webView.canGoBack()){
			leftButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_left_1);
			leftButton.setClickable(true);
		}else{
			leftButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_left);
			leftButton.setClickable(false);
		}
		final Button rightButton = (Button) webMain.findViewById(R.id.btn_right);
		if(webView.canGoForward()){
			rightButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_right_1);
			rightButton.setClickable(true);
		}else{
			rightButton.setBackgroundResource(R.drawable.web_bottom_btn_bg_right);
			rightButton.setClickable(false);
		}
		final Button refreshBtn = (Button) webMain.findViewById(R.id.btn_refresh);
		if(autoLoadFalg){
			refreshBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_stop);
			refreshBtn.setTag(true);
		}else{
			refreshBtn.setBackgroundResource(R.drawable.web_bottom_btn_bg_refresh);
			refreshBtn.setTag(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes hardware back to doButtonLeft so it matches the top-left button; returning true
		// consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doButtonLeft();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Acts only when INTENT_SHOW_MESSAGE_DETAIL is true and an id is present; a stored URL opens
	 * HTML5WebView with title, progress and tool bar enabled, while a missing URL sets
	 * needLoadDetail instead.
	 */
	private void showMessageIfNeed(){
		needLoadDetail = getIntent().getBooleanExtra(INTENT_LOAD_DETAIL, false);
		messageId = getIntent().getStringExtra(INTENT_SHOW_MESSAGE_ID);
		if(getIntent().getBooleanExtra(INTENT_SHOW_MESSAGE_DETAIL, false) && CommonUtils.isNotEmpty(messageId)){
			String messageUrl = MessageStore.getMessageUrl(messageId);
			if(CommonUtils.isNotEmpty(messageUrl)){
				showMessageDetail = true;
				MessageWebUtils.prepareMessageUrl(messageUrl);
				Intent intent = new Intent(this, HTML5WebView.class);
				intent.putExtra("change_title", true);
				intent.putExtra("defaultTitle", MessageStore.getMessageTitle(messageId));
				intent.putExtra("showProgress", true);
				intent.putExtra("showToolBar", true);
				intent.putExtra("baseURL", messageUrl);
				intent.putExtra("formJsInjectWhitelist", MyApplication.getInstance().getSettings().getJsInjectWhitelist());
				startActivity(intent);
			}else{
				needLoadDetail = true;
			}
			// Runs whether or not a URL was found: clears and saves the new-message flag, hides
			// Main's icon and marks the message shown.
			MyApplication.getInstance().getSettings().setHasNewMessage(false);
			MyApplication.getInstance().getSettings().save();
			if(Main.main != null){
				Main.main.dismissMessageIcon();
			}
			MessageStore.onMessageShown(messageId);
		}
	}

	@Override
	protected void doButtonLeft() {
		// With Main alive, finishing returns to it; otherwise More is started first so the user
		// lands on a screen.
		if(Main.main != null && !Main.main.isFinishing()){
			finish();
		}else{
			startActivity(new Intent(this, More.class));
		}
		finish();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.message_main;
	}
}
