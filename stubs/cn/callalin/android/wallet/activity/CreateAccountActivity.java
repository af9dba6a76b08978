// Stand-in for the maker's wallet service's account set-up page (a billing service, not rebuilt):
// no wallet account can be made, so starting it only logs the request.
package cn.callalin.android.wallet.activity;

import android.app.Activity;
import android.util.Log;

public class CreateAccountActivity extends Activity {

    public static void start(Activity activity, int step) {
        Log.i("CreateAccount", "wallet service not available, step " + step);
    }

    public static void launch(Activity activity, int step) {
        start(activity, step);
    }
}
