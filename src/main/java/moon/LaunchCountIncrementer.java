/*
 * Reads the launch counter from preferences, using 0 when it is absent, and writes it back plus
 * one; for example, a stored 4 becomes 5, and a first launch stores 1.
 */
package moon;

import cn.callalin.android.core.utils.PreferenceUtils;

public class LaunchCountIncrementer implements Runnable {
	public final InitTask initTask;

	public LaunchCountIncrementer(InitTask initTask) {
		this.initTask = initTask;
	}

	@Override
	public void run() {
		int launchTimes = PreferenceUtils.getInt("moon_config", "launch_times", 0);
		PreferenceUtils.putInt("moon_config", "launch_times", launchTimes + 1);
	}
}
