package cn.callalin.android.mars.common.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The app's alert: a positive button that may keep the dialog open, and a cancel that closes it
 * and tells the caller's dismiss listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MarsAlertDialogTest {

    @Test
    public void positiveCanKeepTheDialogOpenAndCancelCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] clicks = new int[3];
        MarsAlertDialog dialog = new MarsAlertDialog.Builder()
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setTitle("退出登录")
                .setContent("确定要退出吗？")
                .setPositiveButtonText("退出")
                .setDismissOnPositive(false)
                .setPositiveListener(new MarsAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        clicks[0]++;
                    }
                })
                .setCancelListener(new MarsAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        clicks[1]++;
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        clicks[2]++;
                    }
                })
                .build();
        dialog.show(activity.getSupportFragmentManager(), "alert");
        ShadowLooper.idleMainLooper();

        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("退出登录", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("退出", ((TextView) root.findViewById(R.id.positive_button)).getText().toString());

        root.findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));

        root.findViewById(R.id.negative_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[1]);
        assertEquals(1, clicks[2]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));
    }
}
