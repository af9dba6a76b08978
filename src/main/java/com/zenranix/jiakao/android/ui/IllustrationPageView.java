package com.zenranix.jiakao.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.IllustrationItem;
import com.zenranix.jiakao.android.data.MyApplication;

/** One picture of an illustrated guide with its text below, scrolling when long. */
public class IllustrationPageView extends ScrollView {

	private final LinearLayout panel;
	private final ImageView imageView;
	private final TextView textView;

	public IllustrationPageView(Context context) {
		super(context);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		panel.addView(imageView);
		textView = new TextView(context);
		textView.setTextSize(17);
		textView.setTextColor(Color.BLACK);
		panel.addView(textView);
	}

	public void setItem(IllustrationItem item) {
		panel.setGravity(item.isAlignCenter() ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
		imageView.setImageDrawable(MyApplication.getInstance().getAssetDrawable(item.getImagePath()));
		textView.setText(item.getDescription());
	}
}
