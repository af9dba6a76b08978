package com.zenranix.jiakao.android.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	private final Context context;
	private final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
