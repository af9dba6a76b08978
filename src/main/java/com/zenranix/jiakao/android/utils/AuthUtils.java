package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import cn.callalin.android.common.utils.CommonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The licence of the paid practice parts (weak points, exam records, statistics): an activation
 * code that the licence service must accept. Until it does, those parts stay closed.
 */
public final class AuthUtils {

	/** When true every part is open without a licence; it is not. */
	public static final boolean SHOW_ALL = false;

	private AuthUtils() {
	}

	public static boolean isAuthorized() {
		return CommonUtils.getBoolean("auth_utils", "authorized");
	}

	public static void showInputCodeDialog(final Activity activity) {
		final EditText codeEdit = new EditText(activity);
		codeEdit.setHint("请输入激活码");
		new AlertDialog.Builder(activity).setTitle("激活").setView(codeEdit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new VerifyThread(activity, codeEdit.getText().toString().trim()).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Asks the licence service; only an answer with result true opens the paid parts. */
	static boolean verify(String code) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("code", code);
			params.put("imei", MiscUtils.getImei());
			boolean accepted = new JSONObject(ApiClient.post("verify_auth_code", params)).optBoolean("result", false);
			CommonUtils.putBoolean("auth_utils", "authorized", accepted);
			return accepted;
		} catch (Exception e) {
			return false;
		}
	}

	private static final class VerifyThread extends Thread {
		private final Activity activity;
		private final String code;

		VerifyThread(Activity activity, String code) {
			this.activity = activity;
			this.code = code;
		}

		@Override
		public void run() {
			MiscUtils.showToast(activity, verify(code) ? "激活成功" : "激活码无效");
		}
	}
}
