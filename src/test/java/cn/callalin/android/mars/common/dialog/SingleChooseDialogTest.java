package cn.callalin.android.mars.common.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.exam.listener.ChargeModeClickedListener;
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseDialog;
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Picking one of the choices reports its index and title, then closes the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class SingleChooseDialogTest {

    @Test
    public void pickingAChoiceReportsItAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<SingleChooseItemModel> choices = new ArrayList<>();
        choices.add(new SingleChooseItemModel("传统模式", "报名即交全部费用"));
        choices.add(new SingleChooseItemModel("计时付费", "根据上课学时缴费"));
        final Object[] picked = new Object[2];
        SingleChooseDialog dialog = SingleChooseDialog.Companion.newInstance(choices)
                .withClickListener(new ChargeModeClickedListener() {
                    @Override
                    public void onModeChanged(int index) {
                        picked[0] = index;
                    }

                    @Override
                    public void onModeNameSelected(String name) {
                        picked[1] = name;
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "choose");
        ShadowLooper.idleMainLooper();

        ViewGroup modes = dialog.getDialog().findViewById(R.id.mode_container);
        modes.getChildAt(modes.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, picked[0]);
        assertEquals("计时付费", picked[1]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("choose"));
    }
}
