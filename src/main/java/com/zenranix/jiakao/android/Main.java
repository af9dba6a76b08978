/*
 * Runs the app's home screen: a ViewPager whose first page is a six-item menu and whose later
 * pages are web panels built from a JSON list, with a row of header tabs kept in step with the
 * pager. onCreate creates the shared handler and then calls initUI, which inflates the menu page,
 * adds web panels from generateAdTagView (falling back to a built-in list when parsing fails) and
 * restores the last highlighted menu item. onCreate then posts delayed tasks to that handler,
 * registers a broadcast receiver and starts a push service. Menu clicks open other activities and
 * save the chosen item in the shared settings. While the capturing flag is set, clicks and key
 * presses are ignored.
 */
package com.zenranix.jiakao.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.activity.utils.UrlUtils;
import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.core.LaunchCounter;
import cn.callalin.android.common.core.StartupTasks;
import cn.callalin.android.common.message.MessageCenter3;
import cn.callalin.android.common.utils.CommonUtils;

import com.baidu.mobstat.StatService;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.manager.CarStyleDataLoader;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;
import com.igexin.sdk.PushService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so a single onClick switch serves every header button
 * and menu item registered in initUI.
 */
public class Main extends Activity implements View.OnClickListener {
	
	/**
	 * Preference key under SHARE_NAME: deleteOldRecoreIfNeed clears the stored records only while
	 * getInt returns -1, then writes 1, so the clearing happens once.
	 */
	private static final String FIRST_LOGIN_KEY="login_key_2";
	/**
	 * Preference file name shared by the record-clearing flag, the prompt flag in
	 * goToSelectCarStyleIfNeed and the per-URL first-time checks in generateAdTagView.
	 */
	public static final String SHARE_NAME="new_questions_first_login";
	
	/**
	 * 主页各个部分的标题
	 */
	private ArrayList<View> allTitleView = new ArrayList<View>();
	
	/**
	 * 主页上的各个tag全部加中这个List中
	 */
	private ArrayList<View> viewList = new ArrayList<View>();

	private TextView carStyleText;
	
	/**
	 * 各个模块的头
	 */
	private HorizontalScrollView topScroll;
	
	/**
	 * Static handle to the live instance; it is set in onCreate and set back to null in onDestroy,
	 * so any reader must allow for null.
	 */
	public static Main main;
	
	WebView giftView;
	
	/**
	 * 记录上一次的模块ID
	 */
	private int currentPage;
	
	private TextView cityText;

	private PageAdapter adapter;

	Handler handler;

	View mainView;
	
	ViewPager pager;
	
	private ConnectionReceiver myReceiver;

	/**
	 * One flag per web panel; generateAdTagView allocates a new array sized to the parsed list
	 * each time it runs.
	 */
	boolean[] adWebErrorStates;
	
	/**
	 * onResume checks this flag. When it is true, onResume loads and syncs car-style data and
	 * checks messages, then clears it. It is volatile so that a write from another thread is seen.
	 */
	volatile boolean needGotoSelectCarStyle;
	
	/**
	 * While true, onClick ignores every click and onKeyDown consumes every key, so the home screen
	 * stays unchanged during the capture delay.
	 */
	volatile boolean capturing; 
	
	/**
	 * Set by the first back press on the menu page and cleared in onResume; a back press while it
	 * is set exits the app.
	 */
	private boolean willExit;
	
	private LinearLayout realMainPanel;
	
	public static final String CLOSE_SELF_ACTION = "close_my_self_action_";
	
	public static final String CLOSE_SELF = "close_my_self";

	/**
	 * Each tab is one third of the screen width less 43dip. For example, a 1080px screen where
	 * 43dip is 129px gives (1080-129)/3 = 317px. On the first call, the layout's own first header
	 * is resized and stored at index 0, so web panel i's tab lands at index i+1, matching its
	 * pager position i+1.
	 */
	private void addTopTitle(int index,String title) {
		LinearLayout titlePanel = (LinearLayout) findViewById(R.id.main_header_panel);
		int width = getWindowManager().getDefaultDisplay().getWidth() - MiscUtils.getDimenByDip(43);
		int titleWidth = width / 3;
		View titleView = View.inflate(this, R.layout.main_top_title_item, null);
		TextView titleText = ((TextView) titleView.findViewById(R.id.main_title_text));
		titleText.setText(title);
		titleView.setOnClickListener(new TitleClickListener(this,index));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(titleWidth, ViewGroup.LayoutParams.FILL_PARENT);
		if (MiscUtils.isEmpty(allTitleView)) {
			RelativeLayout firstTitle = (RelativeLayout) findViewById(R.id.main_header_1);
			ViewGroup.LayoutParams firstTitleParams = firstTitle.getLayoutParams();
			firstTitleParams.width = titleWidth;
			firstTitle.setOnClickListener(new HeaderClickListener(this));
			allTitleView.add(firstTitle);
		}
		allTitleView.add(titleView);
		titlePanel.addView(titleView, params);
	}

	/**
	 * 为该WebView注册可供页面调用的JS接口
	 * @param webView
	 */
	private void addWebJS(WebView webView) {
		// Below API 17 no JavaScript interface is registered, so pages see neither name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}
		// The same activity object is exposed to page scripts under both names.
		webView.addJavascriptInterface(this, "callalin");
		webView.addJavascriptInterface(this, "mcwebcore");
	}

	/**
	 * Turns the previously highlighted item back to normal colors, then highlights page and saves
	 * it as the last page. The arrays map indexes 0 to 5 onto items 1 to 6, so both values must
	 * stay below 6. A negative page only un-highlights and leaves currentPage unchanged.
	 */
	private void changeItemBackground(int page) {
		int[] layouts = new int[]{R.id.main_page_1,R.id.main_page_2,R.id.main_page_3,R.id.main_page_4,R.id.main_page_5,R.id.main_page_6};
		int[] roundBtn = new int[]{R.id.main_page_round_1,R.id.main_page_round_2,R.id.main_page_round_3,R.id.main_page_round_4,R.id.main_page_round_5,R.id.main_page_round_6};
		int[] textBtn = new int[]{R.id.main_page_text_1,R.id.main_page_text_2,R.id.main_page_text_3,R.id.main_page_text_4,R.id.main_page_text_5,R.id.main_page_text_6};
		// On the first call from initUI, page equals currentPage, so the same item is reset and
		// then highlighted again.
		if (currentPage >= 0) {
			Button round = (Button) mainView.findViewById(roundBtn[currentPage]);
			round.setBackgroundResource(R.drawable.yuan_n);
			round.setTextColor(Color.WHITE);
			TextView text = (TextView) mainView.findViewById(textBtn[currentPage]);
			text.setTextColor(Color.WHITE);
			mainView.findViewById(layouts[currentPage]).setBackgroundResource(R.drawable.main_item_bg);
		}
		if (page >= 0) {
			Button round = (Button) mainView.findViewById(roundBtn[page]);
			round.setBackgroundResource(R.drawable.yuan_s);
			round.setTextColor(0xff055ebc);
			TextView text = (TextView) mainView.findViewById(textBtn[page]);
			text.setTextColor(0xfffcef4f);
			mainView.findViewById(layouts[page]).setBackgroundResource(R.drawable.main_item_bg_s);
			currentPage = page;
			MyApplication.getInstance().getSettings().setLastPage(currentPage);
			MyApplication.getInstance().getSettings().save();
		}
	}

	/**
	 * Messages are handled with the stored message config first; the callback listener is attached
	 * only after that call returns.
	 */
	final void checkMessage() {
		MessageCenter3.getInstence().doMessage(this, handler, MyApplication.getInstance().getSettings().getMessageConfig());
		MessageCenter3.getInstence().setListener(new MessageCallbackListener(this));
	}
	
	private void checkQuestionUpDate() {
		QuestionUpdateChecker checker = new QuestionUpdateChecker(this);
		checker.start();
	}

	/**
	 * Detaches the gift web view from the menu page's root frame before destroying it; onDestroy
	 * calls this.
	 */
	private void closeGiftBox() {
		FrameLayout rootView = (FrameLayout) mainView.findViewById(R.id.first_page_root_view);
		rootView.removeView(giftView);
		giftView.destroy();
	}

	private void deleteOldRecoreIfNeed() {
		int loginFlag=CommonUtils.getInt(SHARE_NAME, FIRST_LOGIN_KEY);
		if(loginFlag==-1){
			ChapterUtils.clearExamRecords();
			ChapterUtils.clearRankRecords();
			ChapterUtils.clearPracticeRecords();
			CommonUtils.putInt(SHARE_NAME, FIRST_LOGIN_KEY, 1);
		}
	}

	/**
	 * capturing is set before posting, so input stays blocked during the one-second wait until
	 * CaptureHomeTask runs.
	 */
	private void doCaptureHome() {
		capturing = true;
		handler.postDelayed(new CaptureHomeTask(this), 1000);
	}

	/**
	 * Builds one web panel per entry of a JSON array of title and url pairs. The array is read
	 * from data.appmain_slideview_list in the online config unless initDefault is true or that
	 * value is blank; in either of those cases a built-in three-entry list is used. For each entry
	 * it sets up the web view, starts loading it and adds a header tab through addTopTitle.
	 */
	private ArrayList<View> generateAdTagView(boolean initDefault) {
		ArrayList<View> adView = new ArrayList<View>();
		try {
			String jsonConfig="";
			String userString=MyApplication.getInstance().getSettings().getOnlineConfig();
			// 使用默认配置时无需解析在线配置
			if(!initDefault&&MiscUtils.isNotBlank(userString)){
				JSONObject jsonObj=new JSONObject(userString);
				 // If the config has no data object, optJSONObject returns null and this line
				 // throws, which sends control to the catch and the default list.
				 jsonConfig=jsonObj.optJSONObject("data").optString("appmain_slideview_list");
				Log.i("info", "appmain_slideview_list: \n"+jsonConfig);
			}
			if(MiscUtils.isBlank(jsonConfig)||initDefault){
				jsonConfig="[{\"title\":\"有奖试驾\",\"url\":\"http://shijia.example/youjiangshijia/\"},{\"title\":\"精品推荐\",\"url\":\"http://tuijian.example/jingpintuijian/index.html\"},{\"title\":\"生活优惠\",\"url\":\"http://applet.example/product/shenghuoyouhui.example/\"}]";
			}
			JSONArray jsonArray=new JSONArray(jsonConfig);
			adWebErrorStates = new boolean[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String title = jsonObject.optString("title");
				String webUrl =  jsonObject.optString("url");
				View webPanel = View.inflate(this, R.layout.main_panel_web_view, null);
				WebView webView = (WebView) webPanel.findViewById(R.id.main_web_view);
				ProgressBar bar = (ProgressBar) webPanel.findViewById(R.id.progress_bar);
				// The URL itself is the first-time key under SHARE_NAME, and the result is passed
				// on to WebViewUtils.setupWebView.
				boolean first=CommonUtils.isFirstTime(SHARE_NAME, webUrl);
				initAdWebView(webPanel, webView, bar, webUrl, first,webUrl,i);
				addTopTitle(i,title);
				adView.add(webPanel);
			}
			return adView;
		} catch (Exception e) {
			e.printStackTrace();
			LinearLayout titlePanel = (LinearLayout) findViewById(R.id.main_header_panel);
			for (int i = 1; i < allTitleView.size(); i++) {
				titlePanel.removeView(allTitleView.get(i));
			}
			allTitleView.clear();
			return generateAdTagView(true);
		}
	}

	/**
	 * 生成WebChromeClient
	 */
	private WebChromeClient generateWebChromeClient(ProgressBar bar,String title) {
		return new AdWebChromeClient(this, title, bar);
	}

	private WebViewClient generateWebViewClient(View panel, ProgressBar bar, int position,String url) {
		return new AdWebViewClient(this, bar, position,url);
	}

	/**
	 * Reads the prompt flag. A value of -1 or 1 shows a dialog the user cannot cancel or dismiss
	 * by tapping outside, and returns true. A value of 2 moves the flag to 3, shows the
	 * question-bank notice and returns false. Any other value shows nothing and returns false.
	 */
	final boolean goToSelectCarStyleIfNeed() {
		int flag=CommonUtils.getInt(SHARE_NAME, "20130125");
		Log.i("info", flag+"");
		if (flag==-1){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("友情提示");
			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setCancelable(false);
			alert.setMessage("驾考宝典新增排行榜功能，赶紧添加您的驾校参与排行吧！");
			
			alert.setPositiveButton("确定", new CarStyleTipOkListener(this));
			Dialog dialog=alert.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		}
		else if(flag==1){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("友情提示");
			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setCancelable(false);
			alert.setMessage("驾考宝典强势推出排行榜功能，想看自己在全国驾校的排名吗？赶紧确认一下驾校吧！");
			
			alert.setPositiveButton("知道了", new RankTipOkListener(this));
			Dialog dialog=alert.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		}else if(flag==2){
			CommonUtils.putInt(SHARE_NAME, "20130125",3);
			showDialog();
			return false;
		}
		return false;
	}

	/**
	 * Any exception is caught and printed, so a failure to reach the input method never stops the
	 * caller.
	 */
	final void hideSoftkeyboard() {
		try {
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the common parameters with the same version string that getVersion returns, then
	 * binds the touch listener and the refresh button to that full URL. Both clients are set
	 * before loadUrl, so they see the first page load.
	 */
	private void initAdWebView(View view,WebView webView, ProgressBar bar, String webUrl,boolean first,String webTitle,int position) {
		WebViewUtils.setupWebView(this, webView, first);
		addWebJS(webView);
		StringBuilder realWebUrl = new StringBuilder(webUrl);
		UrlUtils.appendCommonParams(realWebUrl, "4.3", false);
		setWebTouchListener(webView, position,realWebUrl.toString());
		webView.setWebViewClient(generateWebViewClient(view,bar, position,webTitle));
		webView.setWebChromeClient(generateWebChromeClient(bar,webTitle));
		initWebBottomBtn(view,webView,realWebUrl.toString());
		webView.loadUrl(realWebUrl.toString());
	}

	/**
	 * The menu page is added to viewList before the web panels, so it is pager item 0. This must
	 * run after onCreate creates the handler, because showGiftBox posts to it.
	 */
	private void initUI() {
		if (MyApplication.getInstance().getSettings().hasNewMessage()) {
			showMessageIcon();
		}
		mainView = View.inflate(this, R.layout.main_first_page, null);
		viewList.add(mainView);
		viewList.addAll(generateAdTagView(false));
		adapter = new PageAdapter(this,viewList);
		pager = new SlidePager(this, this);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		carStyleText = (TextView) mainView.findViewById(R.id.main_page_car_style);
		cityText = (TextView) mainView.findViewById(R.id.main_page_city_text);
		realMainPanel = (LinearLayout) findViewById(R.id.real_main_panel);
		realMainPanel.addView(pager,new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		topScroll = (HorizontalScrollView) findViewById(R.id.main_top_scroll);
		findViewById(R.id.main_header_btn).setOnClickListener(this);
		findViewById(R.id.main_header_btn_panel).setOnClickListener(this);
		findViewById(R.id.main_header_1).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_1).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_2).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_3).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_4).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_5).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_6).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_select_car).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_select_city).setOnClickListener(this);
		mainView.findViewById(R.id.main_page_bottom_image).setOnClickListener(this);
		// The stored page comes from changeItemBackground, whose callers pass only 0 to 5,
		// matching the arrays that method indexes.
		currentPage = MyApplication.getInstance().getSettings().getLastPage();
		changeItemBackground(currentPage);
		// The gift web view gets the script interfaces now, but is only shown by GiftBoxTask after
		// the delay set in showGiftBox.
		giftView = (WebView) View.inflate(this, R.layout.adwebview, null);
		addWebJS(giftView);
		showGiftBox();
	}

	private void initWebBottomBtn(View webPanel,WebView webView, String webUrl) {
		webPanel.findViewById(R.id.webview_btn_refresh).setOnClickListener(new WebRefreshClickListener(this, webUrl, webView));
	}

	/**
	 * Car type 1 or 2 sets the label; any other value leaves the current text. The location text
	 * is the province, plus "-city" only when the city differs, plus "-county" when the county is
	 * not blank. For example, province A, city B and county C give "A-B-C", while a city equal to
	 * its province with county C gives "A-C".
	 */
	private void refreshCityAndCarStyle() {
		UserConfig config = MyApplication.getInstance().getSettings();
		if (config.getCarType() == 1) {
			carStyleText.setText("货 车");
		} else if (config.getCarType() == 2) {
			carStyleText.setText("客 车");
		}
		String province = config.getProvince();
		String city = config.getCity();
		if (MiscUtils.notEqualsSafe(city, province)) {
			province = province + "-" + city;
		}
		String county = config.getCounty();
		String finalCity = province;
		if (MiscUtils.isNotBlank(county)) {
			finalCity = finalCity + "-" + county;
		}
		cityText.setText(finalCity);
	}

	/**
	 * Highlights the tab at index and dims all the others. It then scrolls so the tab before the
	 * current pager item's tab is at the left edge: item 3 scrolls to 2 tab widths. For item 0 the
	 * target is negative, and the scroll view clamps it to 0.
	 */
	final void refreshTitle(int index) {
		for (int i = 0; i < allTitleView.size(); i++) {
			TextView title = ((TextView)allTitleView.get(i).findViewById(R.id.main_title_text));
			if (i != index) {
				title.setTextColor(getResources().getColor(R.color.main_panel_title_none));
				allTitleView.get(i).findViewById(R.id.main_title_line).setVisibility(TextView.INVISIBLE);
			} else {
				title.setTextColor(getResources().getColor(R.color.white));
				allTitleView.get(i).findViewById(R.id.main_title_line).setVisibility(TextView.VISIBLE);
			}
		}
		int width = getWindowManager().getDefaultDisplay().getWidth() - MiscUtils.getDimenByDip(43);
		int titleWidth = width / 3;
		topScroll.smoothScrollTo(titleWidth * (pager.getCurrentItem() - 1), 0);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebTouchListener(WebView webView,int position,String url) {
		webView.setOnTouchListener(new WebTouchListener(this,position,url));
	}

	/**
	 * 提示数据库更新的提示内容
	 */
	private void showDialog() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage("公安部于5月1日更新驾照考试题库，科目一、科目三各有增修，驾考宝典启用了全新题库，删掉废除不考题，可能导致您之前的考试记录及排行榜排名都被清空！感谢您的谅解与支持！赶快用新题库创造新的记录吧！");
		builder2.setIcon(android.R.drawable.ic_dialog_info);
		builder2.setTitle("温馨提示");
		builder2.setCancelable(false);
		builder2.setPositiveButton("知道了", new UpdateTipOkListener(this));

		builder2.create().show();
	}

	/**
	 * The gift box is shown 1.5 seconds after initUI, through the shared handler.
	 */
	private void showGiftBox() {
		handler.postDelayed(new GiftBoxTask(this), 1500);
	}

	/**
	 * 题库更新提示框
	 */
	final void showUpDateDialog() {
		// The negative button has no listener, so "not now" only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("题库更新通知");
		builder.setMessage("题库有更新，是否立即更新？");
		builder.setPositiveButton("立即更新", new QuestionUpdateConfirmListener(this));
		builder.setNegativeButton("暂不更新", null);
		builder.create().show();
	}

	public void dismissMessageIcon() {
		findViewById(R.id.main_header_btn).setBackgroundResource(R.drawable.centre);
	}

	/**
	 * Same version string that initAdWebView appends to the panel URLs.
	 */
	public String getVersion() {
		return "4.3";
	}

	public boolean isOnline() {
		return CommonUtils.isNetworkAvailable();
	}

	/**
	 * Each menu item opens its screen and then highlights itself through changeItemBackground with
	 * its index from 0 to 5. List items pass a list type and a title as extras. Items 2 and 5 set
	 * the practice type to 100 or 200 before opening the same practice screen.
	 */
	@Override
	public void onClick(View v) {
		if (capturing) {
			return;
		}
		switch (v.getId()) {
		case R.id.main_page_1:
			Intent intent = new Intent(this,CommonList.class);
			intent.putExtra("change_title_", false);
			intent.putExtra("__list_type__", 1999);
			intent.putExtra("__title__", "报名前的修炼");
			startActivity(intent);
			changeItemBackground(0);
			break;
		case R.id.main_page_2:
			MyApplication.getInstance().getSettings().setPracticeType(100);
			startActivity(new Intent(this, MainPratice.class));
			changeItemBackground(1);
			break;
		case R.id.main_page_3:
			Intent twoIntent = new Intent(this,CommonList.class);
			twoIntent.putExtra("change_title_", false);
			twoIntent.putExtra("__list_type__", 2009);
			twoIntent.putExtra("__title__", "科目二(小路考)");
			startActivity(twoIntent);
			changeItemBackground(2);
			break;
		case R.id.main_page_4:
			Intent threeIntent = new Intent(this,CommonList.class);
			threeIntent.putExtra("change_title_", false);
			threeIntent.putExtra("__list_type__", 2019);
			threeIntent.putExtra("__title__", "科目三(大路考)");
			startActivity(threeIntent);
			changeItemBackground(3);
			break;
		case R.id.main_page_5:
			MyApplication.getInstance().getSettings().setPracticeType(200);
			startActivity(new Intent(this, MainPratice.class));
			changeItemBackground(4);
			break;
		case R.id.main_page_6:
			Intent four = new Intent(this,CommonList.class);
			four.putExtra("change_title_", false);
			four.putExtra("__list_type__", 2029);
			four.putExtra("__title__", "领驾照(新手上路)");
			startActivity(four);
			changeItemBackground(5);
			break;
		case R.id.main_page_select_car:
			startActivity(new Intent(this,SelectCarStyle.class));
			break;
		case R.id.main_page_select_city:
			String province = MyApplication.getInstance().getSettings().getProvince();
			String city = MyApplication.getInstance().getSettings().getCity();
			Intent selectCity=new Intent(this,SelectCity.class);
			selectCity.putExtra("__city_data_type__",2);
			// When the city differs from the province the two are joined with no separator, unlike
			// the dash used in refreshCityAndCarStyle.
			selectCity.putExtra("__selected_province_city__",MiscUtils.notEqualsSafe(city, province)?(province+city):province);
			startActivity(selectCity);
			break;
		case R.id.main_page_bottom_image:
			WebViewUtils.openUrl(this, "http://wsq.qq.com/reflow/YOUR_COMMUNITY_ID", null);
			break;
		case R.id.main_header_btn_panel:
		// Opening the header screen also clears the new-message flag, saves it and restores the
		// plain icon, so the red dot does not come back on the next launch.
		case R.id.main_header_btn:
			startActivity(new Intent(this, More.class));
			MyApplication.getInstance().getSettings().setHasNewMessage(false);
			MyApplication.getInstance().getSettings().save();
			dismissMessageIcon();
			break;
		case R.id.main_header_1:
			// The static first header brings the pager back to the menu page.
			pager.setCurrentItem(0);
			break;
		}
	}
	
	/**
	 * The handler and the static instance are set before initUI, because initUI schedules work on
	 * the handler. The home capture runs only when the image file is missing or empty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_main);
		LaunchCounter.setCount(LaunchCounter.getCount()+1);
		handler = new Handler();
		main = this;
		initUI();
		File captureFile = DataUtils.getImageFile();
		if (!captureFile.exists() || captureFile.length() == 0) {
			doCaptureHome();
		}
		MyApplication.getInstance().setSoundEnabled(true);
		
		//注册网络变化、关闭自身及分享的广播
		myReceiver = new ConnectionReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction(CLOSE_SELF_ACTION);
		intentFilter.addAction("action_callalin_share");
		registerReceiver(myReceiver, intentFilter);
		StartupTasks.run();
		// Further startup work runs two seconds later through DelayedStartTask on the same
		// handler.
		handler.postDelayed(new DelayedStartTask(this), 2000);
		
		///////////////////////////////个推////////////////////////////////
        // 初始化个推SDK
        com.igexin.sdk.d.a();
        // A failure to start the push service is caught here, so it never stops onCreate.
        try {
    		String packageName = getApplicationContext().getPackageName();  
    		Intent intent = new Intent(getApplicationContext(),  
    				PushService.class);  
    		intent.putExtra("action", com.igexin.sdk.c.a);  
    		intent.putExtra("op_app", packageName);  
    		getApplicationContext().startService(intent);  
        } catch (Exception e) {
        }
        ///////////////////////////////个推////////////////////////////////
	}

	/**
	 * Unregisters the receiver registered in onCreate, drops the static handle and then destroys
	 * the gift web view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver);
		main = null;
		closeGiftBox();
	}

	/**
	 * Every key is consumed while capturing. Back on a web panel returns to the menu page. Back on
	 * the menu page first shows a toast and sets willExit, and a second press exits: finish on API
	 * 11 and above, killing the process below that.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(capturing){
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pager.getCurrentItem() != 0) {
				pager.setCurrentItem(0);
				return true;
			} else {
				if (!willExit) {
					Log.i("JaneRoe", "willExit == false");
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					willExit = true;
				} else {
					int sdk = Build.VERSION.SDK_INT;
					if (sdk >= 11) {
						this.finish();
					} else {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Paired with the statistics call in onResume.
	 */
	@Override
	protected void onPause () { 
	   super.onPause();
	   StatService.onPause(this);
	}

	/**
	 * The stored brightness is applied only when it is positive; otherwise the window keeps its
	 * default. willExit is reset so a back press made before pausing does not count toward
	 * exiting.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		float brightness = MyApplication.getInstance().getSettings().getBrightness();
		if (brightness > 0) {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.screenBrightness = brightness;
			getWindow().setAttributes(layoutParams);
		}
		willExit = false;
		
		if (needGotoSelectCarStyle) {
			CarStyleDataLoader.getInstance().loadData(this,handler);
			CarStyleDataLoader.getInstance().syncData(this,handler);
			checkMessage();
			needGotoSelectCarStyle = false;
		}
		// Runs on every resume, so the labels always show the current saved settings.
		refreshCityAndCarStyle();
		
		StatService.onResume(this);
	}
	
	public void showMessageIcon() {
		findViewById(R.id.main_header_btn).setBackgroundResource(R.drawable.centre_redpoint);
	}
	
}
