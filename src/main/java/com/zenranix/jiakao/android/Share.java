package com.zenranix.jiakao.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenranix.jiakao.android.utils.DataUtils;

import java.io.File;

/** Shares the captured screen through the system's share panel. */
public class Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File image = DataUtils.getImageFile();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_TEXT, ShareSetting.getShareText(this));
		if (image.exists()) {
			send.setType("image/png");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			send.setType("text/plain");
		}
		startActivity(Intent.createChooser(send, "分享到"));
		finish();
	}
}
