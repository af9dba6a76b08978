package com.zenranix.jiakao.android.utils;

import android.content.Context;
import android.content.Intent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Copies a URL into a stream on its own thread, broadcasting ACTION_DOWNLOAD_PROGRESS (extra
 * "progress", in percent of the file size), then ACTION_DOWNLOAD_COMPLETE or ACTION_DOWNLOAD_ERROR.
 */
public class DownloadTask extends Thread {

	private final String url;
	private final OutputStream out;
	private final Context context;
	private int fileSize;
	private volatile boolean cancelled;

	public DownloadTask(String url, OutputStream out, Context context) {
		this.url = url;
		this.out = out;
		this.context = context;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		String action = "com.zenranix.jiakao.android.ACTION_DOWNLOAD_COMPLETE";
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int done = 0;
			int lastPercent = -1;
			for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				done += n;
				int percent = fileSize > 0 ? (int) Math.min(100L, done * 100L / fileSize) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					context.sendBroadcast(new Intent("com.zenranix.jiakao.android.ACTION_DOWNLOAD_PROGRESS").putExtra("progress", percent));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			action = "com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR";
		} finally {
			MiscUtils.closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
			MiscUtils.closeQuietly(out);
		}
		if (!cancelled) {
			context.sendBroadcast(new Intent(action));
		}
	}
}
