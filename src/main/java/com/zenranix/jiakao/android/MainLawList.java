/*
 * Shows the traffic-law list: the layout's list view is filled from DataUtils.getLawList through a
 * ListItemAdapter. Taps go to a LawItemClickListener that is given the same list object, so a
 * tapped position indexes the entry the adapter drew.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.ListItemAdapter;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.DataUtils;

import java.util.List;

/**
 * 交通法规
 */
public class MainLawList extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.main_law_panel;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);

		setTopTitleWithoutTrail("考试法规");
		ListView listView = (ListView) findViewById(R.id.main_law_list);
		// Opaque light grey background. A zero cache colour hint stops the list from painting a
		// solid colour behind its rows while it scrolls.
		listView.setBackgroundColor(0xffEEEEEE);
		listView.setCacheColorHint(0x000000);
		listView.setDivider(this.getResources().getDrawable(R.drawable.line));
		List list = DataUtils.getLawList();
		ListItemAdapter adapter = new ListItemAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LawItemClickListener(this, list));

		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainLawList.onCreate...");
	}
}
