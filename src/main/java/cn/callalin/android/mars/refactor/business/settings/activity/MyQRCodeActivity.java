/*
 * Hosts MyQRCodeFragment under the base title bar with a fixed title. launch starts it from any
 * Context, adding the new-task flag outside an Activity. onCreate hides the title shadow and hands
 * an argument-less fragment to replaceFragment.
 */
package cn.callalin.android.mars.refactor.business.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.refactor.business.settings.fragment.MyQRCodeFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class MyQRCodeActivity extends BaseTitleActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyQRCodeActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);

        // The fragment is created without arguments, so it must load everything it shows by
        // itself.
        fragment = (MyQRCodeFragment) Fragment.instantiate(this, MyQRCodeFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "教练招生二维码";
    }
}
