/*
 * Hands the current app list to a callback, first calling updateApps when the global needUpdate
 * flag is set.
 */
package moon;

import downloadlistener.Callback;

import tools.CallbackHelper;

public class AppListNotifier implements Runnable {
	public final AppContext appContext;
	public final Callback callback;

	public AppListNotifier(AppContext appContext, Callback callback) {
		this.appContext = appContext;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (AppContext.needUpdate) {
			appContext.updateApps();
		}
		CallbackHelper.notifyCallbackSafely(callback, AppContext.getAppList(appContext));
	}
}
