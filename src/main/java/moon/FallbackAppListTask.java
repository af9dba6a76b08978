/*
 * Posted by InitTask when the feature is disabled: it calls updateApps if needUpdate is set, then
 * hands the callback a new empty list instead of the real app list.
 */
package moon;

import cn.callalin.android.moon.entity.App;

import java.util.concurrent.CopyOnWriteArrayList;

import tools.CallbackHelper;

public class FallbackAppListTask implements Runnable {
	public final InitTask initTask;

	public FallbackAppListTask(InitTask initTask) {
		this.initTask = initTask;
	}

	@Override
	public void run() {
		if (AppContext.needUpdate) {
			initTask.appContext.updateApps();
		}
		CallbackHelper.notifyCallbackSafely(initTask.callback, new CopyOnWriteArrayList<App>());
	}
}
