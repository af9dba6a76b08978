package cn.callalin.android.mars.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching a place: typing asks the map search, and a search that finds nothing shows the empty view; leaving opens no keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class LocationSearchActivityTest {

    @Test
    public void keywordWithNoPlaceFoundShowsEmptyViewAndBackFinishes() {
        Intent intent = new Intent().putExtra(LocationSearchActivity.EXTRA_CITY, "北京");
        LocationSearchActivity activity = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        View empty = activity.findViewById(R.id.empty_view);
        assertEquals(View.INVISIBLE, empty.getVisibility());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("驾校");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_search_result).getVisibility());

        // leaving with the keyboard down keeps it down
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
