/*
 * Shows a titled text from the launching Intent, either as plain text in a TextView or, when
 * __show_type__ is nonzero, as a page loaded into a WebView. onViewLoad reads __show_loading__:
 * without it loadContent runs at once, and with it loading waits for onResume and goes through
 * LoadTextTask with a progress dialog.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

public class ShowTextContent extends BaseActivity {
	/**
	 * Built with no Looper argument while the activity is constructed, so it posts SetTextRunnable
	 * to the main thread.
	 */
	private Handler handler = new Handler();
	// when set, content is loaded in onResume with a progress dialog
	private volatile boolean showLoading;

	private void loadContent() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("__title__");
		if (MiscUtils.isBlank(title)) {
			title = "驾考宝典";
		}
		setTopTitle(title);
		String content = intent.getStringExtra("__text_content__");
		String textPath = intent.getStringExtra("__text_path__");
		int showType = intent.getIntExtra("__show_type__", 0);
		if (showType == 0) {
			TextView textView = (TextView) findViewById(R.id.text_content);
			// Inline content takes precedence over a path; if both are blank the TextView keeps
			// its layout text.
			if (MiscUtils.isNotBlank(content)) {
				textView.setText(content);
			} else if (MiscUtils.isNotBlank(textPath)) {
				if (showLoading) {
					// Cleared only on this path, so a later onResume does not start a second load;
					// on every other path the flag stays set and each onResume calls loadContent
					// again.
					showLoading = false;
					ProgressDialog pd = new ProgressDialog(this);
					pd.setMessage("正在加载内容，请稍侯...");
					new LoadTextTask(this, pd, textView, textPath).start();
				} else {
					loadText(textView, textPath);
				}
			}
		} else {
			findViewById(R.id.show_text).setVisibility(View.GONE);
			WebView wv = (WebView) findViewById(R.id.show_html);
			wv.setVisibility(View.VISIBLE);
			wv.setVerticalScrollbarOverlay(true);
			wv.setBackgroundColor(Color.TRANSPARENT);
			wv.getSettings().setSupportZoom(true);
			// Here textPath is used as a URL and __text_content__ is ignored.
			wv.loadUrl(textPath);
		}
	}

	final void loadText(TextView textView, final String textPath) {
		String text = DataUtils.readAssetText(textPath);
		handler.post(new SetTextRunnable(this, textView, text));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.show_text_content;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (showLoading) {
			loadContent();
		}
	}

	@Override
	protected void onViewLoad(Bundle savedInstanceState, View container) {
		super.onViewLoad(savedInstanceState, container);
		showLoading = getIntent().getBooleanExtra("__show_loading__", false);

		if (!showLoading) {
			loadContent();
		}
	}
}
