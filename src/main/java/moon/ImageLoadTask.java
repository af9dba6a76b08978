/*
 * Starts image loading for every active app that is not installed, skipping null entries; each app
 * has its own try, so one failure is logged without stopping the rest.
 */
package moon;

import cn.callalin.android.moon.entity.App;

import java.util.List;

import cn.callalin.android.core.utils.Logger;

public class ImageLoadTask implements Runnable {

	public final AppContext appContext;

	public ImageLoadTask(AppContext appContext) {
		this.appContext = appContext;
	}

	@Override
	public void run() {
		for (App app : (List<App>) AppContext.getAppList(appContext)) {
			if (app == null) continue;
			try {
				if (app.isActive() && !app.isInstalled()) {
					app.loadImage();
				}
			} catch (Exception e) {
				Logger.error("Moon", e);
			}
		}
	}

}
