package cn.callalin.android.mars.uicore.base;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.callalin.android.mars.CoreTestApplication;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A screen on the top-bar base: its title, its back button and its load view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MarsBaseTopBarBackUIActivityTest {

    public static class Screen extends MarsBaseTopBarBackUIActivity {
        int reloads;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public void reload() {
            reloads++;
        }

        @Override
        public void handleArguments(android.os.Bundle arguments) {
        }

        @Override
        public void initViews() {
            setTopBarTitle("学员列表");
        }

        @Override
        public void loadData() {
        }

        @Override
        public void afterViews() {
        }

        @Override
        public void hideEmptyView() {
        }
    }

    private Screen start() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void topBarShowsTheTitleAndBackFinishes() {
        Screen screen = start();
        TextView title = screen.topBarView.getCenterView();
        assertEquals("学员列表", title.getText().toString());

        screen.topBarView.getLeftView().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void netErrorRetriesOnlyWhileShown() {
        Screen screen = start();
        screen.loadView.setNoDataMainMessage("暂无学员");
        screen.showLoadingView();
        TextView message = screen.findViewById(R.id.tv_load_no_data_message);
        assertEquals("暂无学员", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        screen.dismissLoadingDialog();
        View error = screen.findViewById(R.id.layout_load_error);
        assertTrue(error.isShown());
        error.performClick();
        assertEquals(1, screen.reloads);

        screen.showLoadingView();
        error.performClick();
        assertEquals(1, screen.reloads);
    }
}
