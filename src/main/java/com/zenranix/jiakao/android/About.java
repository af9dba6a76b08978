/*
 * Shows the about screen inside the shared base layout. It sets the title, gives the about link a
 * click listener and appends a fixed suffix to the version text that the layout already holds.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenranix.jiakao.android.kehuo.R;

/** 关于 */
public class About extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.about;
	}
	
	@Override
	protected void onViewLoad(Bundle savedInstanceState, View mainView) {
		super.onViewLoad(savedInstanceState, mainView);
		
		setTopTitle("关于");
		mainView.findViewById(R.id.about_link).setOnClickListener(new AboutLinkListener(this));
		TextView verView = (TextView)mainView.findViewById(R.id.version_text);
		verView.setText(verView.getText().toString() + ".124");
	}
}
