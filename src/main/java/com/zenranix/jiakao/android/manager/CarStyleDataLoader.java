package com.zenranix.jiakao.android.manager;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.utils.ApiClient;
import com.zenranix.jiakao.android.utils.MiscUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's data from the API: the online configuration (home page tabs, messages), the user's
 * profile sent back, and the check for a newer version.
 */
public final class CarStyleDataLoader {

	private static final CarStyleDataLoader INSTANCE = new CarStyleDataLoader();

	private CarStyleDataLoader() {
	}

	public static CarStyleDataLoader getInstance() {
		return INSTANCE;
	}

	/** The channel the app was published on: the string resource "vr", else "default". */
	public static String getChannel() {
		MyApplication app = MyApplication.getInstance();
		int id = app.getResources().getIdentifier("vr", "string", app.getPackageName());
		return id == 0 ? "default" : app.getString(id);
	}

	private static Map<String, Object> params() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("channel", getChannel());
		params.put("version", "4.3");
		return params;
	}

	/** Fetches the online configuration into the settings. */
	public void loadData(Context context, Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(ApiClient.request("online_config", params()));
					if (json.optBoolean("result")) {
						UserConfig settings = MyApplication.getInstance().getSettings();
						settings.setOnlineConfig(json.toString());
						JSONObject messages = json.optJSONObject("data") == null ? null : json.optJSONObject("data").optJSONObject("messageConfig");
						settings.setMessageConfig(messages == null ? "" : messages.toString());
						settings.save();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Sends the user's profile: nickname, gender, head, school and course. */
	public void syncData(Context context, Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserConfig settings = MyApplication.getInstance().getSettings();
				Map<String, Object> params = params();
				params.put("imei", MiscUtils.getImei());
				params.put("userid", MiscUtils.buildProductKey());
				params.put("nickname", settings.getNickname());
				params.put("gender", settings.getGender());
				params.put("imageId", settings.getHeadPortraitId());
				params.put("schoolId", settings.getSchoolId());
				params.put("examType", settings.getExamType());
				try {
					ApiClient.post("sync_profile", params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Asks whether a newer version exists and says so. */
	public void checkUpdate(final Context context, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				try {
					JSONObject json = new JSONObject(ApiClient.request("check_update", params()));
					JSONObject data = json.optJSONObject("data");
					message = data != null && data.optBoolean("needUpdate") ? "发现新版本：" + data.optString("version") : "当前已是最新版本";
				} catch (Exception e) {
					message = "检查更新失败，请稍后再试";
				}
				final String text = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
