/*
 * Shows a set of traffic-sign pages described by the lines of desc.txt under a base folder, or by
 * a line list passed in the intent. The title is taken from the first line, after its '='. Each
 * later line becomes either an image page view or a plain list entry. If any plain entry exists,
 * or html_list is set, the screen becomes a list; otherwise the image views go into a ViewPager
 * with previous/next buttons and a position label. showPopupMenu builds a jump-and-brightness
 * popup once, keeps it in popupWindow and re-arms its shared PopupState each time it is shown.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.PageItemView;
import com.zenranix.jiakao.android.utils.DataUtils;

import java.util.ArrayList;

/**
 * 交通标志
 */
public class MainMarkList extends BaseActivity {
	private String title;
	private ListView listView;
	/**
	 * Plain entries (PageItem), shown only in list mode.
	 */
	ArrayList pages;
	/**
	 * PageItemView objects, one per image line; the pager label and the popup's jump bar are sized
	 * from this list.
	 */
	ArrayList pageViews;
	/**
	 * Description lines, with the title line first unless removeTitle strips it.
	 */
	ArrayList descLines;
	private boolean removeTitle;
	/**
	 * Set as soon as one line is parsed as a plain entry, which switches the whole screen to list
	 * mode.
	 */
	private boolean hasPlainItems;
	ViewPager pager;
	TextView labelView;
	boolean changeTitle;
	boolean htmlList;
	String basePath = "";
	/**
	 * Zero-based page position; the labels show it one-based.
	 */
	int currentIndex = 0;
	PopupWindow popupWindow;

	@Override
	protected int getLayoutId() {
		return R.layout.panel_mark;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);

		htmlList = getIntent().getBooleanExtra("html_list", false);

		pages = new ArrayList();
		pageViews = new ArrayList();

		basePath = getIntent().getStringExtra("base_path");
		removeTitle = getIntent().getBooleanExtra("remove_title", true);
		// A missing or empty base_path falls back to the built-in sign folder, which is also where
		// desc.txt is read from when no desc extra is given.
		if (CommonUtils.isEmpty(basePath)) {
			basePath = "jiaotongbiaozhi";
		}
		descLines = getIntent().getStringArrayListExtra("desc");
		if (descLines == null) {
			descLines = new ArrayList(DataUtils.readLines(basePath + "/desc.txt"));
		}

		// 获取 页面标题
		if (removeTitle) {
			// The first line must contain '='; the title is its second '='-separated field. With
			// removeTitle false the line stays in descLines and also goes through the loop below.
			title = ((String) descLines.remove(0)).split("=")[1];
		} else {
			title = ((String) descLines.get(0)).split("=")[1];
		}

		for (String str : (ArrayList<String>) descLines) {
			// Outside html mode, a line holding a dot is an image page in the form 'file=name' or
			// 'file=name=description'. For example, 'a.png=Stop' gives the path base/a.png and the
			// name Stop. Any other field count still creates a view, with path and name unset.
			if (str.contains(".") && !htmlList) {
				PageItem pageItem = new PageItem();
				String[] temp = str.split("=");
				if (temp.length == 2) {
					pageItem.path = basePath + "/" + temp[0];
					pageItem.name = temp[1];
				} else if (temp.length == 3) {
					pageItem.path = basePath + "/" + temp[0];
					pageItem.name = temp[1];
					pageItem.description = temp[2];
				}
				PageItemView itemView = new PageItemView(this, pageItem);
				pageViews.add(itemView);
			} else {
				PageItem pageItem = new PageItem();
				hasPlainItems = true;
				String[] temp = str.split("=");
				// Plain entries need exactly two fields: in html mode they read 'path=name',
				// otherwise 'name=path'. With any other count, an entry with no fields set is
				// still added.
				if (temp.length == 2) {
					if (htmlList) {
						pageItem.path = basePath + "/" + temp[0];
						pageItem.name = temp[1];
					} else {
						pageItem.name = temp[0];
						pageItem.path = basePath + "/" + temp[1];
					}
				}
				pages.add(pageItem);
			}
		}

		changeTitle = getIntent().getBooleanExtra("change_title", false);
		if (CommonUtils.isEmpty(title)) {
			title = "交通标志";
		}
		setTopTitle(title);

		// List mode: the adapter and the click listener read pages through this activity.
		if (hasPlainItems || htmlList) {
			listView = (ListView) findViewById(R.id.list_view);
			listView.setAdapter(new MarkListAdapter(this, (byte) 0));
			listView.setOnItemClickListener(new MarkItemClickListener(this));
		} else {
			pager = new ViewPager(this);
			pager.setAdapter(new ChapterPagerAdapter(this));
			pager.setOnPageChangeListener(new ChapterPageChangeListener(this));

			findViewById(R.id.list_view).setVisibility(View.GONE);
			findViewById(R.id.bottom_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.main_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_previous).setOnClickListener(new PreviousClickListener(this));
			findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
			findViewById(R.id.txt_label).setOnClickListener(new LabelClickListener(this));
			 ((LinearLayout) findViewById(R.id.main_panel)).addView(pager, new ViewGroup.LayoutParams(-1, -1));
			labelView = (TextView) findViewById(R.id.txt_label);
			currentIndex = getIntent().getIntExtra("index", 0);
			// Pager mode needs at least one image view. Only the first two views are loaded here,
			// whatever the start index.
			PageItemView pageItemView0 = (PageItemView) pageViews.get(0);
			pageItemView0.load();
			if (pageViews.size() > 1) {
				PageItemView pageItemView1 = (PageItemView) pageViews.get(1);
				pageItemView1.load();
			}
			// For example, an index extra of 2 with 10 views shows '3/10' and opens the third
			// page.
			labelView.setText((currentIndex + 1) + "/" + pageViews.size());
			pager.setCurrentItem(currentIndex);
		}
	}

	// 显示图片跳转与亮度调节的弹出菜单
	static void showPopupMenu(MainMarkList list) {
		// The window and its listeners are built only on the first call and then reused. The
		// PopupState kept as the content view's tag is shared by the dismiss, confirm and cancel
		// listeners.
		if (list.popupWindow == null) {
			WindowManager windowManager = (WindowManager) list.getSystemService("window");
			View view = LayoutInflater.from(list).inflate(R.layout.practice_popmenu, null);
			list.popupWindow = new PopupWindow(list);
			// The width is the screen width less 4 px; the height is 160 dp.
			list.popupWindow.setWidth(windowManager.getDefaultDisplay().getWidth() - 4);
			list.popupWindow.setHeight(CommonUtils.dipToPx(160));
			list.popupWindow.setContentView(view);
			list.popupWindow.getContentView().setTag(new PopupState((byte) 0));
			list.popupWindow.setTouchable(true);
			list.popupWindow.setOutsideTouchable(true);
			list.popupWindow.setFocusable(true);
			list.popupWindow.setAnimationStyle(R.style.InfoPopAnimation);
			list.popupWindow.setBackgroundDrawable(list.getResources().getDrawable(R.drawable.popup_bg));
			PopupState state = (PopupState) list.popupWindow.getContentView().getTag();
			WindowManager.LayoutParams attributes = list.getWindow().getAttributes();
			SeekBar jumpBar = (SeekBar) view.findViewById(R.id.practice_pop_seekbar_jump);
			SeekBar lightBar = (SeekBar) view.findViewById(R.id.practice_pop_seekbar_light);
			// Jump progress is a zero-based page index; for example, 10 views give a range of 0 to
			// 9.
			jumpBar.setMax(list.pageViews.size() - 1);
			list.popupWindow.setOnDismissListener(new PopupDismissListener(list, state, attributes, lightBar, jumpBar));
			TextView popLabel = (TextView) view.findViewById(R.id.tv_practice_pop);
			popLabel.setText((list.currentIndex + 1) + "/" + list.pageViews.size());
			RadioGroup group = (RadioGroup) view.findViewById(R.id.pop_radio_group);
			((RadioButton) group.findViewById(R.id.radio_pop_jump)).setText("图片跳转");
			group.setOnCheckedChangeListener(new PopupModeChangeListener(list, lightBar, jumpBar, popLabel));
			PopupSeekBarListener seekBarListener = new PopupSeekBarListener(list, popLabel, attributes);
			jumpBar.setOnSeekBarChangeListener(seekBarListener);
			lightBar.setOnSeekBarChangeListener(seekBarListener);
			// The stored brightness is scaled by 100 to a bar progress; for example, 0.6 becomes
			// 60.
			lightBar.setProgress((int) (MyApplication.getInstance().getSettings().getBrightness() * 100.0F));
			((Button) view.findViewById(R.id.practice_pop_button_confirm)).setOnClickListener(new PopupConfirmListener(list, state));
			((Button) view.findViewById(R.id.practice_pop_button_cancel)).setOnClickListener(new PopupCancelListener(list, state));
		}
		// Every showing re-arms the shared state with the current page and brightness, so it holds
		// the values as they were when the popup opened.
		PopupState state = (PopupState) list.popupWindow.getContentView().getTag();
		state.active = true;
		state.index = list.currentIndex;
		state.brightness = (int) (MyApplication.getInstance().getSettings().getBrightness() * 100.0F);
		((SeekBar) list.popupWindow.getContentView().findViewById(R.id.practice_pop_seekbar_jump)).setProgress(list.currentIndex);
		// Anchored at the bottom centre of main_panel, with the two dimension offsets as x and y.
		list.popupWindow.showAtLocation((View) list.findViewById(R.id.main_panel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				(int) list.getResources().getDimension(R.dimen.dimen_2_dip),
				(int) list.getResources().getDimension(R.dimen.dimen_55_dip));
	}

}
