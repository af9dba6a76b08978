/*
 * Shows a long toast with a remote value and a random value side by side, for example "remote:3 --
 * random:7".
 */
package moon;

import android.widget.Toast;

public class RandomToastTask implements Runnable {
    public final int remoteValue;
    public final int randomValue;
    public final AppContext appContext;

    public RandomToastTask(AppContext appContext, int remoteValue, int randomValue) {
        this.appContext = appContext;
        this.remoteValue = remoteValue;
        this.randomValue = randomValue;
    }

    @Override
    public void run() {
        Toast.makeText(AppContext.context, "remote:" + remoteValue + " -- random:" + randomValue, Toast.LENGTH_LONG).show();
    }
}
