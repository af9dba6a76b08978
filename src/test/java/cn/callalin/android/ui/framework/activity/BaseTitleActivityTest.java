package cn.callalin.android.ui.framework.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.framework.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A titled screen shows its title over the fragment it puts in, and its back button leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseTitleActivityTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("内容");
            return text;
        }
    }

    public static class TitledActivity extends BaseTitleActivity {
        @Override
        protected String getTitleText() {
            return "训练场";
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            replaceFragment(new PageFragment());
        }
    }

    @Test
    public void showsTitleAndFragmentAndGoesBack() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.ui_framework__common_title_view_title);
        assertEquals("训练场", title.getText().toString());
        ViewGroup content = activity.findViewById(R.id.ui_framework__fragment_container);
        assertEquals("内容", ((TextView) content.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.ui_framework__common_title_view_left_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
