package com.zenranix.jiakao.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Cancels the download in progress and closes its dialog. */
final class CancelClickListener2 implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;
	private final DownloadReceiver receiver;

	CancelClickListener2(Dialog dialog, Context context, DownloadReceiver receiver) {
		this.dialog = dialog;
		this.context = context;
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		context.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_CANCEL"));
		MiscUtils.unregisterReceiverQuietly(context, receiver);
		dialog.dismiss();
	}
}
