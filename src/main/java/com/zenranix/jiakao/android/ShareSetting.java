package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The text that goes with a shared screen, kept in the preferences "share_setting". */
public class ShareSetting extends BaseActivity implements View.OnClickListener {

	private EditText textEdit;

	static String getShareText(android.content.Context context) {
		return context.getSharedPreferences("share_setting", MODE_PRIVATE)
				.getString("text", context.getString(com.zenranix.jiakao.android.kehuo.R.string.jiakao_share_text));
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected View getLayoutView() {
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		textEdit = new EditText(this);
		textEdit.setText(getShareText(this));
		panel.addView(textEdit);
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(this);
		panel.addView(save);
		return panel;
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View mainView) {
		setTopTitleWithoutTrail("分享设置");
	}

	@Override
	public void onClick(View v) {
		getSharedPreferences("share_setting", MODE_PRIVATE).edit().putString("text", textEdit.getText().toString()).commit();
		finish();
	}
}
