package com.zenranix.jiakao.android.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** Shows the download service's progress in the download dialog and closes it at the end. */
final class DownloadReceiver extends BroadcastReceiver {

	private final TextView hintText;
	private final View progressLayout;
	private final View progress;
	private final Button cancelButton;
	private final DownloadCallback callback;
	private final Dialog dialog;

	DownloadReceiver(TextView hintText, View progressLayout, View progress, Button cancelButton,
			DownloadCallback callback, Dialog dialog) {
		this.hintText = hintText;
		this.progressLayout = progressLayout;
		this.progress = progress;
		this.cancelButton = cancelButton;
		this.callback = callback;
		this.dialog = dialog;
	}

	private void finish(Context context, boolean updated) {
		MiscUtils.unregisterReceiverQuietly(context, this);
		dialog.dismiss();
		if (callback != null) {
			callback.onDownloadFinished(updated);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.endsWith("_PROGRESS")) {
			int percent = intent.getIntExtra("progress", 0);
			hintText.setText(action.endsWith("UNPACK_PROGRESS") ? "正在更新题库..." : "正在下载题库 " + percent + "%");
			progress.getLayoutParams().width = progressLayout.getWidth() * percent / 100;
			progress.requestLayout();
		} else if (action.endsWith("ACTION_DOWNLOAD_COMPLETE")) {
			hintText.setText("正在更新题库...");
		} else if (action.endsWith("ACTION_UNPACK_COMPLETE")) {
			finish(context, true);
		} else if (action.endsWith("ACTION_NOT_NEED_DOWNLOAD")) {
			MiscUtils.showToast(context, "题库已是最新");
			finish(context, false);
		} else if (action.endsWith("ACTION_DOWNLOAD_ERROR")) {
			hintText.setText("下载失败，请稍后再试");
			cancelButton.setText("关闭");
		}
	}
}
