/*
 * Startup job: it bumps the stored launch count, asks the server whether the feature is enabled,
 * and in debug builds posts a toast with the result. Any exception in that stage forces enabled to
 * false. When disabled, it posts the empty-list fallback and stops; otherwise it loads the app
 * list for the callback and then starts the update.
 */
package moon;

import downloadlistener.Callback;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.config.CallalinConfig;

import request.EnableRequest;

public class InitTask implements Runnable {

	public final AppContext appContext;
	public final Callback callback;

	public InitTask(AppContext appContext, Callback callback) {
		this.appContext = appContext;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			app.db.LocalStore.Store.open(AppContext.context, "moon_launch_times")
					.execute(new LaunchCountIncrementer(this));
			AppContext.setEnabled(new EnableRequest().request());
			if (CallalinConfig.isDebug()) {
				ToastUtils.post(new LaunchDebugToast(this));
			}
		} catch (Exception e) {
			AppContext.setEnabled(false);
			Logger.error("Moon", e);
		}

		if (!AppContext.enabled) {
			ToastUtils.post(new FallbackAppListTask(this));
			return;
		}

		AppContext.loadAppList(appContext, callback);

		appContext.startUpdate();
	}

}
