/*
 * Background job that fetches one app by id. If that app is not already known, it adds the app to
 * the shared list, saves it to the database, notifies listeners, pushes it to the adapter and
 * starts its image load. An exception from any step is logged and ends the task.
 */
package moon;

import cn.callalin.android.moon.entity.App;

import database.AppDatabase;

import request.AppRequest;

import cn.callalin.android.core.utils.Logger;

public class AppAddTask implements Runnable {
	public final AppContext appContext;
	public final long appId;

	public AppAddTask(AppContext appContext, long appId) {
		this.appContext = appContext;
		this.appId = appId;
	}

	@Override
	public void run() {
		try {
			App app = new AppRequest(appId).request();
			// A null response or an app that is already present ends the task without changes.
			if (app != null && !AppContext.hasApp(appContext, app)) {
				AppContext.getAppList(appContext).add(app);
				AppDatabase.getInstance().saveApp(app);
				AppContext.notifyAppAdded(appContext, app);
				AppContext.getAppAdapter(appContext).addApp(app);
				app.loadImage();
			}
		} catch (Exception e) {
			Logger.error("Moon", e);
		}
	}
}
