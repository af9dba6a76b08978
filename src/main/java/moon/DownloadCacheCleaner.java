/*
 * Callback that receives download records. For each record, it removes the download of every app
 * whose download id matches and deletes that app from the database. Afterwards it refreshes the
 * context if the context reports that a refresh is needed.
 */
package moon;

import downloadlistener.Callback;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.moon.entity.App;

import database.AppDatabase;

import java.util.List;

import cn.callalin.android.core.utils.Logger;

public class DownloadCacheCleaner implements Callback<List<DownloadEntity>> {
	public final AppContext appContext;

	public DownloadCacheCleaner(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void onResult(List<DownloadEntity> entityList) {
		for (DownloadEntity entity : entityList) {
			// Null records in the list are skipped.
			if (entity != null) {
				Logger.debug("Moon", "clean cache -- id : " + entity.getId() + "   storagepath : " + entity.getStorePath() + "    status : " + entity.getDownloadStatus());
				for (App app : (List<App>) AppContext.getAppList(appContext)) {
					if (app != null && app.getDownloadId() == entity.getId()) {
						app.removeDownload(AppContext.context);
						// The app is deleted from the database, but it stays in the in-memory
						// list.
						AppDatabase.getInstance().deleteApp(app);
					}
				}
			}
		}
		if (appContext.isRefreshNeeded()) {
			AppContext.refresh(appContext);
		}

	}

}
