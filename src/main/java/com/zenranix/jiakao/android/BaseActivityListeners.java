package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

/* The helpers of BaseActivity: its title buttons, messages and the screen capture that is shared. */

final class BackClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doButtonLeft();
	}
}

final class RightClickListener implements View.OnClickListener {
	private final BaseActivity activity;

	RightClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doButtonRight();
	}
}

final class ShowMessageTask implements Runnable {
	private final BaseActivity activity;
	private final String message;

	ShowMessageTask(BaseActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}

/** Captures the screen under the white cover into the shared image, removes the cover and opens Share. */
final class CaptureShareTask implements Runnable {
	private final BaseActivity activity;
	private final boolean[] enable;
	private final View coverView;
	private final WindowManager windowManager;

	CaptureShareTask(BaseActivity activity, boolean[] enable, View coverView, WindowManager windowManager) {
		this.activity = activity;
		this.enable = enable;
		this.coverView = coverView;
		this.windowManager = windowManager;
	}

	@Override
	public void run() {
		windowManager.removeView(coverView);
		MiscUtils.captureScreen(activity, DataUtils.getImageFile());
		enable[0] = true;
		activity.startActivity(new Intent(activity, Share.class));
	}
}
