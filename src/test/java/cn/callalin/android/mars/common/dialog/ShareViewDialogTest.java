package cn.callalin.android.mars.common.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dialog shows the view it is given; one that the system recreates has no view and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ShareViewDialogTest {

    @Test
    public void showsTheGivenViewAndClosesWhenRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TextView shareView = new TextView(controller.get());
        shareView.setText("合格学员");
        ShareViewDialog dialog = ShareViewDialog.Companion.newInstance(shareView);
        dialog.showDialog();
        ShadowLooper.idleMainLooper();
        ViewGroup container = dialog.getDialog().findViewById(R.id.view_share_container);
        assertEquals(shareView, container.getChildAt(0));

        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
