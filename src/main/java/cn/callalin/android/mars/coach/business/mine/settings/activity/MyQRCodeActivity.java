/*
 * Opens a screen that shows the coach's enrollment QR code. The screen hosts a MyQRCodeFragment in
 * place of its own content and hides the title bar.
 */
package cn.callalin.android.mars.coach.business.mine.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.mars.coach.business.mine.settings.fragment.MyQRCodeFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class MyQRCodeActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, MyQRCodeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity (for example
        // an application context); without it startActivity throws.
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is made INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        getTitleView().getView().setVisibility(View.INVISIBLE);
        // The fragment is created with no arguments and stored in the inherited field before it is
        // swapped in.
        fragment = (MyQRCodeFragment) Fragment.instantiate(this, MyQRCodeFragment.class.getName(), null);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "教练招生二维码";
    }
}
