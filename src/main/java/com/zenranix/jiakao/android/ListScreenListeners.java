package com.zenranix.jiakao.android;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.IllustrationItem;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.ui.IllustrationPageView;
import com.zenranix.jiakao.android.ui.PageItemView;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.List;

/* The helpers of the list and picture screens: Illustration, MainMarkList, MarkListPreview, MainSkillList, MainLawList. */

/** Fills the (at most three) pages around the current picture and shows the current one. */
final class IllustrationScrollRunnable implements Runnable {
	private final Illustration illustration;

	IllustrationScrollRunnable(Illustration illustration) {
		this.illustration = illustration;
	}

	@Override
	public void run() {
		List items = illustration.descItems;
		List pages = illustration.pageViews;
		int first = Math.max(0, Math.min(illustration.currentIndex - 1, items.size() - pages.size()));
		for (int i = 0; i < pages.size(); i++) {
			((IllustrationPageView) pages.get(i)).setItem((IllustrationItem) items.get(first + i));
		}
		illustration.scrollLayout.setCurrentPage(illustration.currentIndex - first);
		illustration.labelView.setText((illustration.currentIndex + 1) + "/" + items.size());
	}
}

/** Captures the first picture's screen and shares it. */
final class IllustrationShareRunnable implements Runnable {
	private final Illustration illustration;

	IllustrationShareRunnable(Illustration illustration, IllustrationPageView pageView) {
		this.illustration = illustration;
	}

	@Override
	public void run() {
		if (!illustration.isFinishing()) {
			MiscUtils.captureScreen(illustration, DataUtils.getImageFile());
			illustration.startActivity(new Intent(illustration, Share.class));
		}
	}
}

final class ChapterPagerAdapter extends PagerAdapter {
	private final MainMarkList list;

	ChapterPagerAdapter(MainMarkList list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) list.pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/** A sign shown loads its neighbours' pictures and updates the label. */
final class ChapterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final MainMarkList list;

	ChapterPageChangeListener(MainMarkList list) {
		this.list = list;
	}

	@Override
	public void onPageSelected(int position) {
		list.currentIndex = position;
		for (int i = Math.max(0, position - 1); i <= Math.min(list.pageViews.size() - 1, position + 1); i++) {
			((PageItemView) list.pageViews.get(i)).load();
		}
		list.labelView.setText((position + 1) + "/" + list.pageViews.size());
	}
}

final class PreviousClickListener implements View.OnClickListener {
	private final MainMarkList list;

	PreviousClickListener(MainMarkList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (list.pager.getCurrentItem() > 0) {
			list.pager.setCurrentItem(list.pager.getCurrentItem() - 1);
		}
	}
}

final class NextClickListener implements View.OnClickListener {
	private final MainMarkList list;

	NextClickListener(MainMarkList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (list.pager.getCurrentItem() < list.pageViews.size() - 1) {
			list.pager.setCurrentItem(list.pager.getCurrentItem() + 1);
		}
	}
}

final class LabelClickListener implements View.OnClickListener {
	private final MainMarkList list;

	LabelClickListener(MainMarkList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		MainMarkList.showPopupMenu(list);
	}
}

/** The names of a sign list's groups (or pages). */
final class MarkListAdapter extends BaseAdapter {
	private final MainMarkList list;

	MarkListAdapter(MainMarkList list, byte unused) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.pages.size();
	}

	@Override
	public Object getItem(int position) {
		return list.pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(list, R.layout.list_item, null);
		((ImageView) view.findViewById(R.id.list_item_icon)).setImageResource(R.drawable.icon_imglist);
		((TextView) view.findViewById(R.id.list_item_title)).setText(((PageItem) list.pages.get(position)).name);
		((TextView) view.findViewById(R.id.list_item_info)).setText("");
		return view;
	}
}

/** A group opens its own sign list; in an html list the page opens. */
final class MarkItemClickListener implements AdapterView.OnItemClickListener {
	private final MainMarkList list;

	MarkItemClickListener(MainMarkList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PageItem item = (PageItem) list.pages.get(position);
		if (list.htmlList) {
			Intent intent = new Intent(list, ShowTextContent.class);
			intent.putExtra("__title__", item.name);
			intent.putExtra("__show_type__", 1);
			intent.putExtra("__text_path__", "file:///android_asset/" + item.path);
			list.startActivity(intent);
		} else {
			Intent intent = new Intent(list, MainMarkList.class);
			intent.putExtra("base_path", item.path);
			list.startActivity(intent);
		}
	}
}

final class PreviewGridAdapter extends BaseAdapter {
	private final MarkListPreview preview;

	PreviewGridAdapter(MarkListPreview preview, byte unused) {
		this.preview = preview;
	}

	@Override
	public int getCount() {
		return preview.pages.size();
	}

	@Override
	public Object getItem(int position) {
		return preview.pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(preview);
		int size = MiscUtils.getDimenByDip(55);
		image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		image.setImageDrawable(MyApplication.getInstance().getAssetDrawable(((PageItem) preview.pages.get(position)).path));
		return image;
	}
}

/** A picture opens the sign pages at it. */
final class PreviewItemClickListener implements AdapterView.OnItemClickListener {
	private final MarkListPreview preview;

	PreviewItemClickListener(MarkListPreview preview) {
		this.preview = preview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(preview, MainMarkList.class);
		intent.putExtra("base_path", preview.basePath);
		intent.putStringArrayListExtra("desc", new java.util.ArrayList<String>(preview.descLines));
		intent.putExtra("index", position);
		preview.startActivity(intent);
	}
}

/** A secret opens its sections (a list of "[title]" texts). */
final class SkillItemClickListener2 implements AdapterView.OnItemClickListener {
	private final MainSkillList skillList;
	private final List list;

	SkillItemClickListener2(MainSkillList skillList, List list) {
		this.skillList = skillList;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = (ListItem) list.get(position);
		Intent intent = new Intent(skillList, CommonList.class);
		intent.putExtra(CommonList.INTENT_LIST_TYPE, CommonList.LIST_TYPE_SKILL);
		intent.putExtra(CommonList.INTENT_TITLE, item.title);
		intent.putExtra(CommonList.INTENT_CHANGE_TITLE, false);
		intent.putExtra(CommonList.INTENT_SKILL_PATH, (String) item.extras.get("path"));
		skillList.startActivity(intent);
	}
}

final class LawItemClickListener implements AdapterView.OnItemClickListener {
	private final MainLawList lawList;
	private final List list;

	LawItemClickListener(MainLawList lawList, List list) {
		this.lawList = lawList;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItem item = (ListItem) list.get(position);
		Intent intent = new Intent(lawList, ShowTextContent.class);
		intent.putExtra("__title__", item.title);
		intent.putExtra("__text_path__", (String) item.extras.get("path"));
		lawList.startActivity(intent);
	}
}
