/*
 * Works through the database's pending list of expected app ids. An id that already matches a
 * known app is simply removed from the pending list. Otherwise the app is fetched, added to the
 * list, saved, announced and pushed to the adapter, and only then is its pending record deleted.
 */
package moon;

import cn.callalin.android.moon.db.entity.ExpectAppEntity;
import cn.callalin.android.moon.entity.App;

import database.AppDatabase;

import java.util.List;

import request.AppRequest;

import cn.callalin.android.core.utils.Logger;

public class ExpectAppLoader implements Runnable {
	public final AppContext appContext;

	public ExpectAppLoader(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void run() {
		try {
			List<ExpectAppEntity> expectApps = AppDatabase.getInstance().getExpectApps();
			if (expectApps == null)
				return;
			for (ExpectAppEntity expectApp : expectApps) {
				// Each record has its own try, so one failure is logged and the loop moves on. A
				// record whose fetch throws or returns null stays in the database.
				try {
					App app = appContext.findApp(expectApp.getAppId());
					if (app != null) {
						AppDatabase.getInstance().deleteExpectApp(expectApp);
						continue;
					}
					app = new AppRequest(expectApp.getAppId()).request();
					if (app != null) {
						AppContext.getAppList(appContext).add(app);
						AppDatabase.getInstance().saveApp(app);
						AppContext.notifyAppAdded(appContext, app);
						AppContext.getAppAdapter(appContext).addApp(app);
						AppDatabase.getInstance().deleteExpectApp(expectApp);
					}
				} catch (Exception e) {
					Logger.error("Moon", e);
				}
			}
		} catch (Exception e) {
			Logger.error("Moon", e);
		}
	}
}
