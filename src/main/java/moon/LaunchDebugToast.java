/*
 * Shows a long toast with the current value of AppContext.enabled; InitTask posts it only in debug
 * builds.
 */
package moon;

import android.widget.Toast;

public class LaunchDebugToast implements Runnable {

	public final InitTask initTask;

	public LaunchDebugToast(InitTask initTask) {
		this.initTask = initTask;
	}

	@Override
	public void run() {
		Toast.makeText(AppContext.context, "moon enable: " + AppContext.enabled, Toast.LENGTH_LONG).show();
	}
}
