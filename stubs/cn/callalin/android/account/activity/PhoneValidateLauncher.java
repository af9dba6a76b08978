// Stand-in for the sign-in service's phone validation (account SDK), which is not rebuilt: there
// is no validation page and no account server, so nothing opens and no result comes back.
package cn.callalin.android.account.activity;

import android.app.Activity;

public class PhoneValidateLauncher {

    public static void launch(Activity activity, String phone, int requestCode) {
    }
}
