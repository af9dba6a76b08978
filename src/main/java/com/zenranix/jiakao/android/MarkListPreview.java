/*
 * Shows a grid preview of sign images from the desc text passed in the intent. The first line
 * gives the title, and each later line becomes a PageItem under base_path. PreviewGridAdapter and
 * PreviewItemClickListener read those items through this activity.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.DataUtils;

import java.util.ArrayList;

public class MarkListPreview extends BaseActivity {
	private String title;
	ArrayList pages;
	ArrayList descLines;
	String basePath;

	@Override
	protected int getLayoutId() {
		return R.layout.mark_list_preview;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);

		pages = new ArrayList();

		basePath = getIntent().getStringExtra("base_path");
		String desc = getIntent().getStringExtra("desc");
		descLines = new ArrayList(DataUtils.splitLines(desc));
		// 获取 页面标题
		title = (String) descLines.remove(0);
		setTopTitle(title.split("=")[1]);
		for (String str : (ArrayList<String>) descLines) {
			PageItem pageItem = new PageItem();
			String[] temp = str.split("=");
			// Each line needs at least two '='-separated fields; for example, 'a.png=Stop' gives
			// the path base_path/a.png and the name Stop.
			pageItem.path = basePath + "/" + temp[0];
			pageItem.name = temp[1];
			pages.add(pageItem);
		}
		// Puts the title line back, so descLines again holds every received line in order.
		descLines.add(0, title);

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new PreviewGridAdapter(this, (byte) 0));
		gridView.setOnItemClickListener(new PreviewItemClickListener(this));
	}
}
