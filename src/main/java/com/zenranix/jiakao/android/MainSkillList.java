/*
 * Lists the entries from DataUtils.loadMijiList in the skill list view. It hands the same list to
 * SkillItemClickListener2, so a tapped position indexes the entry the adapter shows. Lifecycle
 * callbacks log each step, and onPause also empties the QuestionCacheUtils cache.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenranix.jiakao.android.adapter.ListItemAdapter;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.QuestionCacheUtils;

import java.util.List;

/**
 * 必过秘籍
 */
public class MainSkillList extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.panel_skill;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View view) {
		super.onViewLoad(savedInstanceState, view);

		setTopTitleWithoutTrail("必过秘籍");
		List list = DataUtils.loadMijiList();
		ListView listView = (ListView) findViewById(R.id.main_skill_list);
		ListItemAdapter adapter = new ListItemAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SkillItemClickListener2(this, list));

		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainSkillList.onCreate...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainSkillList.onDestroy...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainSkillList.onResume...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.callalin.android.core.utils.LogUtils.debug("JohnDoe", "MainSkillList.onPause...");
		// Runs on every pause, not only on destroy, so the cache does not outlive this screen's
		// time in the foreground.
		QuestionCacheUtils.clearCache();
	}

}
