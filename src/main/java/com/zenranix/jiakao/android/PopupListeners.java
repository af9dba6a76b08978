package com.zenranix.jiakao.android;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;

/*
 * The jump and brightness menu (layout practice_popmenu) of Practice, Illustration and
 * MainMarkList: the radio group picks which bar shows, the jump bar chooses a page, the
 * brightness bar changes the window's brightness at once; confirm keeps both, cancel or a dismiss
 * without confirm puts the brightness back.
 */

/** Practice's menu state: visible until confirmed, the chosen page and the brightness in percent to restore. */
final class PopupTag {
	boolean visible;
	int jumpIndex;
	int brightness;
}

/** Illustration's menu state. */
final class PopTag {
	boolean restoreOnDismiss;
	int jumpIndex;
	int brightness;
}

/** MainMarkList's menu state. */
final class PopupState {
	boolean active;
	int index;
	int brightness;

	PopupState(byte unused) {
	}
}

final class PopupMenus {
	private PopupMenus() {
	}

	static void setBrightness(Activity activity, WindowManager.LayoutParams attributes, int percent) {
		attributes.screenBrightness = Math.max(10, percent) / 100F;
		activity.getWindow().setAttributes(attributes);
	}

	static void saveBrightness(WindowManager.LayoutParams attributes) {
		UserConfig settings = MyApplication.getInstance().getSettings();
		settings.setBrightness(attributes.screenBrightness);
		settings.save();
	}

	static void showBar(RadioGroup group, int checkedId, SeekBar lightBar, SeekBar jumpBar, TextView label, int count) {
		boolean jump = checkedId == R.id.radio_pop_jump;
		jumpBar.setVisibility(jump ? View.VISIBLE : View.GONE);
		lightBar.setVisibility(jump ? View.GONE : View.VISIBLE);
		label.setText(jump ? (jumpBar.getProgress() + 1) + "/" + count : lightBar.getProgress() + "%");
	}
}

abstract class MenuSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final Activity activity;
	private final TextView label;
	private final WindowManager.LayoutParams attributes;

	MenuSeekBarListener(Activity activity, TextView label, WindowManager.LayoutParams attributes) {
		this.activity = activity;
		this.label = label;
		this.attributes = attributes;
	}

	abstract int count();

	abstract void setJumpIndex(int index);

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar.getId() == R.id.practice_pop_seekbar_jump) {
			setJumpIndex(progress);
			label.setText((progress + 1) + "/" + count());
		} else if (fromUser) {
			PopupMenus.setBrightness(activity, attributes, progress);
			label.setText(progress + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/* Practice */

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	private final Practice practice;
	private final PopupTag tag;
	private final WindowManager.LayoutParams attributes;

	PopupDismissListener2(Practice practice, PopupTag tag, WindowManager.LayoutParams attributes, SeekBar lightBar, SeekBar jumpBar) {
		this.practice = practice;
		this.tag = tag;
		this.attributes = attributes;
	}

	@Override
	public void onDismiss() {
		if (tag.visible) {
			tag.visible = false;
			PopupMenus.setBrightness(practice, attributes, tag.brightness);
		}
	}
}

final class PopupRadioListener implements RadioGroup.OnCheckedChangeListener {
	private final Practice practice;
	private final SeekBar lightBar;
	private final SeekBar jumpBar;
	private final TextView label;

	PopupRadioListener(Practice practice, SeekBar lightBar, SeekBar jumpBar, TextView label) {
		this.practice = practice;
		this.lightBar = lightBar;
		this.jumpBar = jumpBar;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PopupMenus.showBar(group, checkedId, lightBar, jumpBar, label, practice.questions.size());
	}
}

final class SeekBarListener2 extends MenuSeekBarListener {
	private final Practice practice;

	SeekBarListener2(Practice practice, TextView label, WindowManager.LayoutParams attributes) {
		super(practice, label, attributes);
		this.practice = practice;
	}

	@Override
	int count() {
		return practice.questions.size();
	}

	@Override
	void setJumpIndex(int index) {
		((PopupTag) practice.popupWindow.getContentView().getTag()).jumpIndex = index;
	}
}

final class PopupConfirmListener implements View.OnClickListener {
	private final Practice practice;
	private final PopupTag tag;
	private final MainMarkList list;
	private final PopupState state;

	PopupConfirmListener(Practice practice, PopupTag tag) {
		this.practice = practice;
		this.tag = tag;
		this.list = null;
		this.state = null;
	}

	PopupConfirmListener(MainMarkList list, PopupState state) {
		this.practice = null;
		this.tag = null;
		this.list = list;
		this.state = state;
	}

	@Override
	public void onClick(View v) {
		Activity activity = practice != null ? practice : list;
		PopupMenus.saveBrightness(activity.getWindow().getAttributes());
		if (practice != null) {
			tag.visible = false;
			practice.currentIndex = tag.jumpIndex;
			practice.scheduleRefresh();
			practice.popupWindow.dismiss();
		} else {
			state.active = false;
			list.pager.setCurrentItem(state.index);
			list.popupWindow.dismiss();
		}
	}
}

final class PopupCancelListener implements View.OnClickListener {
	private final PopupWindow popupWindow;

	PopupCancelListener(Practice practice, PopupTag tag) {
		popupWindow = practice.popupWindow;
	}

	PopupCancelListener(MainMarkList list, PopupState state) {
		popupWindow = list.popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}

/* Illustration */

final class PopDismissListener implements PopupWindow.OnDismissListener {
	private final Illustration illustration;
	private final PopTag tag;
	private final WindowManager.LayoutParams attributes;

	PopDismissListener(Illustration illustration, PopTag tag, WindowManager.LayoutParams attributes, SeekBar lightBar, SeekBar jumpBar) {
		this.illustration = illustration;
		this.tag = tag;
		this.attributes = attributes;
	}

	@Override
	public void onDismiss() {
		if (tag.restoreOnDismiss) {
			tag.restoreOnDismiss = false;
			PopupMenus.setBrightness(illustration, attributes, tag.brightness);
		}
	}
}

final class PopRadioListener implements RadioGroup.OnCheckedChangeListener {
	private final Illustration illustration;
	private final SeekBar lightBar;
	private final SeekBar jumpBar;
	private final TextView label;

	PopRadioListener(Illustration illustration, SeekBar lightBar, SeekBar jumpBar, TextView label) {
		this.illustration = illustration;
		this.lightBar = lightBar;
		this.jumpBar = jumpBar;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PopupMenus.showBar(group, checkedId, lightBar, jumpBar, label, illustration.descItems.size());
	}
}

final class PopSeekBarListener extends MenuSeekBarListener {
	private final Illustration illustration;

	PopSeekBarListener(Illustration illustration, TextView label, WindowManager.LayoutParams attributes) {
		super(illustration, label, attributes);
		this.illustration = illustration;
	}

	@Override
	int count() {
		return illustration.descItems.size();
	}

	@Override
	void setJumpIndex(int index) {
		((PopTag) illustration.popWindow.getContentView().getTag()).jumpIndex = index;
	}
}

final class PopConfirmListener implements View.OnClickListener {
	private final Illustration illustration;
	private final PopTag tag;

	PopConfirmListener(Illustration illustration, PopTag tag) {
		this.illustration = illustration;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		PopupMenus.saveBrightness(illustration.getWindow().getAttributes());
		tag.restoreOnDismiss = false;
		illustration.currentIndex = tag.jumpIndex;
		illustration.scheduleScroll();
		illustration.popWindow.dismiss();
	}
}

final class PopCancelListener implements View.OnClickListener {
	private final Illustration illustration;

	PopCancelListener(Illustration illustration, PopTag tag) {
		this.illustration = illustration;
	}

	@Override
	public void onClick(View v) {
		illustration.popWindow.dismiss();
	}
}

/* MainMarkList */

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final MainMarkList list;
	private final PopupState state;
	private final WindowManager.LayoutParams attributes;

	PopupDismissListener(MainMarkList list, PopupState state, WindowManager.LayoutParams attributes, SeekBar lightBar, SeekBar jumpBar) {
		this.list = list;
		this.state = state;
		this.attributes = attributes;
	}

	@Override
	public void onDismiss() {
		if (state.active) {
			state.active = false;
			PopupMenus.setBrightness(list, attributes, state.brightness);
		}
	}
}

final class PopupModeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final MainMarkList list;
	private final SeekBar lightBar;
	private final SeekBar jumpBar;
	private final TextView label;

	PopupModeChangeListener(MainMarkList list, SeekBar lightBar, SeekBar jumpBar, TextView label) {
		this.list = list;
		this.lightBar = lightBar;
		this.jumpBar = jumpBar;
		this.label = label;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		PopupMenus.showBar(group, checkedId, lightBar, jumpBar, label, list.pageViews.size());
	}
}

final class PopupSeekBarListener extends MenuSeekBarListener {
	private final MainMarkList list;

	PopupSeekBarListener(MainMarkList list, TextView label, WindowManager.LayoutParams attributes) {
		super(list, label, attributes);
		this.list = list;
	}

	@Override
	int count() {
		return list.pageViews.size();
	}

	@Override
	void setJumpIndex(int index) {
		((PopupState) list.popupWindow.getContentView().getTag()).index = index;
	}
}
