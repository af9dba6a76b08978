/*
 * Rebuilds the in-memory app list from the database. It clears the list, refills it, sorts it and
 * hands it to the adapter while holding the AppContext lock, so other code that locks the same
 * context does not see a half-built list. The elapsed time is logged at debug level, and any
 * failure is logged as an error.
 */
package moon;

import database.AppDatabase;

import cn.callalin.android.core.utils.Logger;

public class DbAppLoader implements Runnable {

	public final AppContext appContext;

	public DbAppLoader(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void run() {
		try {
			long start = System.currentTimeMillis();
			synchronized (appContext) {
				AppContext.getAppList(appContext).clear();
				AppContext.getAppList(appContext).addAll(AppDatabase.getInstance().getApps());
				AppContext.sortApps(appContext);
				AppContext.getAppAdapter(appContext).setApps(AppContext.getAppList(appContext));
			}
			Logger.debug("Moon", "initAppsFromDb time : " + (System.currentTimeMillis() - start));
		} catch (Exception e) {
			Logger.error("Moon", e);
		}
	}

}
