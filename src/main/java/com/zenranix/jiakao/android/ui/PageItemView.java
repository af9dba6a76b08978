package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.jiakao.android.PageItem;
import com.zenranix.jiakao.android.data.MyApplication;

/** One sign of the traffic signs: its picture (an asset), name and description; the picture loads on load(). */
public class PageItemView extends LinearLayout {

	private final PageItem item;
	private final ImageView imageView;

	public PageItemView(Context context, PageItem item) {
		super(context);
		this.item = item;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		TextView name = new TextView(context);
		name.setTextSize(20);
		name.setTextColor(Color.BLACK);
		name.setGravity(Gravity.CENTER);
		name.setText(item.name);
		addView(name);
		TextView description = new TextView(context);
		description.setTextColor(Color.DKGRAY);
		description.setText(item.description == null ? "" : item.description);
		addView(description);
	}

	public void load() {
		if (imageView.getDrawable() == null) {
			imageView.setImageDrawable(MyApplication.getInstance().getAssetDrawable(item.path));
		}
	}
}
