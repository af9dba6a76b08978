// Stand-in for the maker's points (jifen) daily sign-in page: the points server is not rebuilt,
// so the page closes at once.
package cn.callalin.android.jifen.lib.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
