package app.download.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import apiserver.ApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.ui.DownloadListActivity;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;

/** The download list follows a download from the queue to its file, and its button then opens the file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class DownloadListTest {

    @Test
    public void listFollowsADownloadToItsFileAndOpensIt() throws Exception {
        ApiServer.start();
        File file = new File(CallalinConfig.getContext().getCacheDir(), "download-list-test.json");
        String url = CallalinConfig.getContext().getString(R.string.mars__api_server) + "/api/open/v3/download-test/view.htm";
        DownloadManager.getInstance().download(url, "下载测试", file);
        ActivityController<DownloadListActivity> controller = Robolectric.buildActivity(DownloadListActivity.class).setup();
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);

        View row = null;
        for (long end = ScreenSteps.deadline(); (row == null || !"打开".contentEquals(((TextView) row.findViewById(R.id.action)).getText()))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            row = findRow(list, "下载测试");
        }
        assertEquals("打开", ((TextView) row.findViewById(R.id.action)).getText().toString());
        assertTrue(file.length() > 0);

        row.findViewById(R.id.action).performClick();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
        controller.destroy();
    }

    private static View findRow(ListView list, String title) {
        for (int position = 0; position < list.getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            TextView titleView = row.findViewById(R.id.title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return row;
            }
        }
        return null;
    }
}
