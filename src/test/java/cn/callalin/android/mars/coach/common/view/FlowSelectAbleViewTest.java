package cn.callalin.android.mars.coach.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Options chosen by tapping: one at a time, or up to the limit when several may be chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowSelectAbleViewTest {

    private final List<String> clicks = new ArrayList<>();

    private FlowSelectAbleView view(int chooseNum) {
        FlowSelectAbleView view = new FlowSelectAbleView(RuntimeEnvironment.getApplication(), null);
        view.setChooseNum(chooseNum);
        view.setItems(Arrays.asList("C1", "C2", "A1"), null,
                (position, title, select) -> clicks.add(title + ":" + select));
        return view;
    }

    @Test
    public void singleChoiceMovesTheSelection() {
        FlowSelectAbleView view = view(1);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertFalse(view.getChildAt(0).isSelected());
        assertTrue(view.getChildAt(1).isSelected());
        assertEquals(Arrays.asList("C1:true", "C2:true"), clicks);
    }

    @Test
    public void multiChoiceRefusesOneMoreThanTheLimitButAllowsDeselecting() {
        FlowSelectAbleView view = view(2);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        view.getChildAt(2).performClick();
        assertFalse(view.getChildAt(2).isSelected());
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("C1:true", "C2:true", "C1:false"), clicks);
    }
}
