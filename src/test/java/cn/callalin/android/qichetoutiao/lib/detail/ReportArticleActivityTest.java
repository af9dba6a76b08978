package cn.callalin.android.qichetoutiao.lib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.qichetoutiao.lib.R;

/** A reader reports an article: the server's reasons are shown, the first chosen, and the choice is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ReportArticleActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = ScreenSteps.deadline(); !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenReasonsAreReportedAndTheScreenCloses() throws Exception {
        ApiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportArticleActivity.class)
                .putExtra("qc_extra_article_id", 42L);
        ReportArticleActivity activity = Robolectric.buildActivity(ReportArticleActivity.class, intent).setup().get();
        ViewGroup reasons = activity.findViewById(R.id.report_reason_container);
        waitFor(() -> reasons.getChildCount() > 1);

        assertEquals("色情低俗", ((TextView) reasons.getChildAt(0)).getText().toString());
        assertTrue(reasons.getChildAt(0).isSelected());
        reasons.getChildAt(1).performClick();
        assertEquals(Arrays.asList("色情低俗", "虚假不实"), activity.selectedReasons);

        activity.findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("举报成功，感谢您的建议!", ShadowToast.getTextOfLatestToast());
    }
}
