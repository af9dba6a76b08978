/*
 * Builds the "more options" screen: onViewLoad wires each option row to this activity as click
 * listener and hides rows depending on market availability and build resources. onClick dispatches
 * on the view id to start activities, open web pages or alerts, run an update check, prepare a
 * share screenshot, mark messages read, or open a brightness popup. The popup maps a 0–90 seek bar
 * onto the stored brightness and hands the live window attributes and settings to its listener
 * classes. The fields popupWindow and brightness keep the latest popup and the stored brightness
 * at the moment it opened.
 */
package com.zenranix.jiakao.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.message.MessageStore;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.manager.CarStyleDataLoader;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.io.File;

public class More extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the most recently opened brightness popup; replaced on every option_Light click.
	 */
	private PopupWindow popupWindow;
	private View rootView;
	/**
	 * Passed to checkUpdate on the option_check_update click.
	 */
	private Handler handler = new Handler();

	@Override
	protected void doButtonLeft() {
		// With Main alive, finishing returns to it; otherwise Main is started first. The back key
		// in onKeyDown takes the same path.
		if(Main.main != null && !Main.main.isFinishing()){
			finish();
		}else{
			startActivity(new Intent(this, Main.class));
		}
		finish();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.more_option;
	}
	
	@Override
	protected void onViewLoad(Bundle savedInstanceState, View rootView) {
		super.onViewLoad(savedInstanceState, rootView);
		this.rootView = rootView;
		setTopTitle("更多");
		View tjzhlView = rootView.findViewById(R.id.option_view_in_market);
		View tjzhlLine = rootView.findViewById(R.id.option_view_in_market_line);
		View feedBackView = rootView.findViewById(R.id.option_feed_back);
		// Without a market app the market row and its divider are hidden and the feedback row
		// takes the list_item_cover_top2 background; the market row gets a click listener only
		// when it is shown.
		if(!MiscUtils.isMarketAvailable(this)){
			tjzhlView.setVisibility(View.GONE);
			tjzhlLine.setVisibility(View.GONE);
			feedBackView.setBackgroundResource(R.drawable.list_item_cover_top2);
		}else{
			tjzhlView.setOnClickListener(this);
		}
		feedBackView.setOnClickListener(this);
		rootView.findViewById(R.id.option_about).setOnClickListener(this);
		rootView.findViewById(R.id.option_bbdq).setOnClickListener(this);
		rootView.findViewById(R.id.option_check_update).setOnClickListener(this);
		rootView.findViewById(R.id.option_jptj).setOnClickListener(this);
		rootView.findViewById(R.id.option_jxdz).setOnClickListener(this);
		rootView.findViewById(R.id.option_privacy).setOnClickListener(this);
		rootView.findViewById(R.id.option_share).setOnClickListener(this);
		rootView.findViewById(R.id.option_share_setting).setOnClickListener(this);
		rootView.findViewById(R.id.option_sjbb).setOnClickListener(this);
		rootView.findViewById(R.id.option_message_center).setOnClickListener(this);
		rootView.findViewById(R.id.option_Light).setOnClickListener(this);
		rootView.findViewById(R.id.option_personal).setOnClickListener(this);
		
		// The showJP and showSJ boolean resources let a build hide these rows entirely.
		if(!getResources().getBoolean(R.bool.showJP)){
			findViewById(R.id.option_line_jptj_wrap).setVisibility(View.GONE);
		}
		if(!getResources().getBoolean(R.bool.showSJ)){
			findViewById(R.id.option_line_sjbb_wrap).setVisibility(View.GONE);
		}
		// The badge reflects MessageStore only when the view loads; the message-center click hides
		// it again without re-querying.
		if(MessageStore.hasNewMessage()){
			rootView.findViewById(R.id.new_txt_icon).setVisibility(View.VISIBLE);
		}else{
			rootView.findViewById(R.id.new_txt_icon).setVisibility(View.GONE);
		}
		
	}

	float brightness;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.option_message_center:
			startActivity(new Intent(this, MessageActivity.class));
			// Marks every unread row (flags 0) of message_center as read (flags 1) just after
			// launching the message screen, then hides the badge directly.
			MessageStore.getDatabase().execSQL("update message_center set flags=1 where flags=0");
			rootView.findViewById(R.id.new_txt_icon).setVisibility(View.GONE);
			break;
		case R.id.option_sjbb:
			WebViewUtils.openUrl(this, "http://tuijian.drivingapp.example/wanchebibei/", "司机必备");
			break;
		case R.id.option_jptj:
			// The channel from CarStyleDataLoader is appended as the qudao query parameter; the
			// two cases below build their URLs the same way.
			MiscUtils.showAlert(this, "http://ad.drivingapp.example/recommend/android/index.htm?qudao="+CarStyleDataLoader.getChannel(), "精品推荐");
			break;
		case R.id.option_jxdz:
			MiscUtils.showAlert(this, "http://ad.drivingapp.example/product/jiakaobaodian/m/more/custom-made/android/index.htm?qudao="+CarStyleDataLoader.getChannel(), "驾校定制");
			break;
		case R.id.option_bbdq:
			MiscUtils.showAlert(this, "http://ad.drivingapp.example/product/jiakaobaodian/m/more/platform/android/index.htm?qudao="+CarStyleDataLoader.getChannel(), "版本大全");
			break;
		case R.id.option_about:
			startActivity(new Intent(this , About.class));
			break;
		case R.id.option_check_update:
			CarStyleDataLoader.getInstance().checkUpdate(this, handler);
			break;
		case R.id.option_privacy:
			// Carriage returns are stripped so CRLF text shows single line breaks, then the text
			// and title travel to ShowTextContent as extras.
			String s = DataUtils.readAssetText("data/privacy.txt");
			s = s.replace("\r", "");
			Intent intent = new Intent(this , ShowTextContent.class);
			intent.putExtra("__text_content__", s);
			intent.putExtra("__title__", "隐私协议");
			startActivity(intent);
			break;
		case R.id.option_view_in_market:
			// When no activity handles the market URI, startActivity throws, and the catch shows a
			// toast instead of crashing.
			try {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW); 
				goToMarket.setData(Uri.parse("market://details?id=" + getPackageName())); 
				startActivity(goToMarket);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "您当前手机不支持应用商店！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.option_feed_back:
			startActivity(new Intent(this , FeedBack.class));
			break;
		case R.id.option_personal:
			startActivity(new Intent(this , UserInfo.class));
			break;
		case R.id.option_share_setting:
			startActivity(new Intent(this , ShareSetting.class));
			break;
		case R.id.option_share:
			File shareFile = DataUtils.getImageFile();
			// A screenshot is captured only when the share image is missing or empty; an existing
			// non-empty file is reused as is.
			if (!shareFile.exists() ||  shareFile.length() == 0) {  
				MiscUtils.captureScreen(this, shareFile); 
            } 
			Intent shareIntent = new Intent(this , Share.class); 
			startActivity(shareIntent); 
			break;
		case R.id.option_Light:
			LayoutInflater mLayoutInflater = LayoutInflater.from(this); 
			View innerView = mLayoutInflater.inflate(R.layout.popmenu, null); 
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			UserConfig settings = MyApplication.getInstance().getSettings();
			// Width is the screen width minus a 4-pixel border; height is 120 dip converted to
			// pixels.
			int border = 4;
			int width = wm.getDefaultDisplay().getWidth()-border;
			int height = MiscUtils.getDimenByDip(120);
			PopupWindow mPopWindow = new PopupWindow(this);
			mPopWindow .setContentView(innerView);
			mPopWindow.setAnimationStyle(R.style.InfoPopAnimation);
			mPopWindow.setWidth(width);
			mPopWindow.setHeight(height);
			mPopWindow.setTouchable(true);
			mPopWindow.setFocusable(true);
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
			mPopWindow.setOnDismissListener(new BrightnessDismissListener(this, settings));
			SeekBar settingLightSeek = (SeekBar) innerView.findViewById(R.id.more_pop_seekbar); 
			// Progress is the stored brightness times 100 minus 10: a stored 0.5 gives 50, shown
			// as 40 of 90; a value below 0.1, such as 0.05, gives -5, which the SeekBar clamps to
			// 0.
			settingLightSeek.setMax(90); 
			
			// The live window attributes are handed to the seek listener so brightness changes can
			// be applied to this window.
			final WindowManager.LayoutParams lp = getWindow().getAttributes(); 
			brightness = MyApplication.getInstance().getSettings().getBrightness();
			int progress = (int) (settings.getBrightness() * 100);
			settingLightSeek.setProgress(progress - 10); 
			settingLightSeek.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, lp)); 
			Button button = (Button) innerView.findViewById(R.id.more_pop_button); 
			button.setOnClickListener(new BrightnessButtonClickListener(this, mPopWindow));
            popupWindow = mPopWindow;
            // Stored before showing so the field always points at the visible popup, which drops
            // below the option_Light row.
            popupWindow.showAsDropDown(findViewById(R.id.option_Light)); 
            break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doButtonLeft();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
