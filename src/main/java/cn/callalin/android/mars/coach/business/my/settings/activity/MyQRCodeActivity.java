/*
 * Hosts the coach recruiting QR code screen: launch starts this activity, and onCreate hides the
 * title shadow and installs a MyQRCodeFragment as the page content, which does all the loading and
 * saving.
 */
package cn.callalin.android.mars.coach.business.my.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.my.settings.fragment.MyQRCodeFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class MyQRCodeActivity extends BaseTitleActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyQRCodeActivity.class);

        // A context that is not an Activity, such as an application or service context, has no
        // task to start into, so FLAG_ACTIVITY_NEW_TASK is needed or startActivity throws.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "教练招生二维码";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        // The fragment is created with no arguments because it reads the current user from
        // MarsUserManager itself.
        fragment = (MyQRCodeFragment) Fragment.instantiate(this, MyQRCodeFragment.class.getName(), null);
        replaceFragment(fragment);
    }
}
