package cn.callalin.android.mars.activity.teach;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainAddStudentAdapter;
import cn.callalin.android.mars.common.api.pojo.TrainLogNotInStudentItem;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;

import static cn.callalin.android.mars.ScreenSteps.enterStudent;
import static cn.callalin.android.mars.ScreenSteps.waitFor;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.host;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.signIn;
import static cn.callalin.android.mars.coach.business.main.CoachScreens.startNext;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding students to the training log: the picker lists, page after page as it scrolls, every student not in the log yet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainAddStudentActivityTest {

    @Test
    public void scrollingListsEveryStudentNotInTheLog() throws Exception {
        signIn();
        // more than two pages of 25
        Set<String> entered = new HashSet<>();
        for (int i = 0; i < 51; i++) {
            enterStudent("学员" + i, String.format("1370000%04d", i));
            entered.add("学员" + i);
        }
        Activity host = host();
        TrainAddStudentActivity.start(host, 1);
        TrainAddStudentActivity picker = startNext(host, TrainAddStudentActivity.class);
        LoadMoreRecyclerView more = picker.findViewById(R.id.recycler_no_train_student_list);
        RecyclerView list = more.getRecyclerView();
        TrainAddStudentAdapter adapter = (TrainAddStudentAdapter) list.getAdapter();
        answered(() -> adapter.getItemCount() > 0);
        // each scroll to the end loads the next page, until a scroll brings no more
        for (int rows = 0; rows < adapter.getItemCount(); ) {
            rows = adapter.getItemCount();
            list.scrollBy(0, 100_000);
            answered(() -> !more.isLoadMore());
        }
        Set<String> listed = adapter.getDataList().stream().map(TrainLogNotInStudentItem::getName).collect(Collectors.toSet());
        assertTrue(listed.containsAll(entered));
    }

    /** Waits for done, letting the screen's time run on: the manager holds each page back until half a second after its request. */
    private static void answered(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }
}
