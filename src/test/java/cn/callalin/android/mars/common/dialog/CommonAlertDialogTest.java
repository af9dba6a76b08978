package cn.callalin.android.mars.common.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.callalin.android.mars.CoreTestApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The two-button alert: what it shows and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class CommonAlertDialogTest {

    @Test
    public void doubleButtonsShowTheTextsAndPositiveCallsBackAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] positive = new int[1];
        CommonAlertDialog dialog = new CommonAlertDialog.Builder()
                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                .setTitle2("删除学员")
                .setContent2("删除后不可恢复")
                .setPositiveText("删除")
                .setPositiveListener(new CommonAlertDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        positive[0]++;
                    }
                })
                .create();
        dialog.show(activity.getSupportFragmentManager(), "alert");
        ShadowLooper.idleMainLooper();

        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("删除学员", ((TextView) root.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("删除后不可恢复", ((TextView) root.findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.double_button_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_confirm_button).getVisibility());

        root.findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, positive[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void aDialogThatTheSystemRecreatesCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new CommonAlertDialog.Builder().setContent2("删除后不可恢复").create()
                .show(controller.get().getSupportFragmentManager(), "alert");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("alert"));
    }
}
