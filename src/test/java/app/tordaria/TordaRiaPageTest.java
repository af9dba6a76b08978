package app.tordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.ApiBaseRequest;
import app.tordaria.ui.TordaRiaArticleListFragment;
import app.tordaria.ui.TordaRiaFragment;
import apiserver.ApiServer;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.jiakao.activity.JiakaoTordariaContentActivity;
import util.NameValuePair;

/** A we-media's page lists its articles, and a tag narrows the list to that tag's articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class TordaRiaPageTest {
    private static final long WE_MEDIA_ID = 9341;

    private static class ArticleWriter extends ApiBaseRequest {
        void add(String title, long tagId) throws Exception {
            // a category of their own, so that no category list of another test shows them
            httpPost("/api/open/v3/article/create.htm", Arrays.asList(new NameValuePair("title", title),
                    new NameValuePair("weMediaId", String.valueOf(WE_MEDIA_ID)), new NameValuePair("categoryId", "-9341"),
                    new NameValuePair("weMediaTagId", String.valueOf(tagId))));
        }
    }

    private static int waitForRows(TordaRiaArticleListFragment page, int rows) throws Exception {
        for (long end = ScreenSteps.deadline(); page.dataList.size() != rows && System.currentTimeMillis() < end; ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page.dataList.size();
    }

    @Test
    public void pageListsTheWeMediasArticlesAndATagNarrowsThem() throws Exception {
        ApiServer.start();
        new ArticleWriter().add("新车评测", 7);
        new ArticleWriter().add("用车常识", 8);
        TordaRiaEntity tordaRia = new TordaRiaEntity();
        tordaRia.tordaRiaId = WE_MEDIA_ID;
        tordaRia.name = "汽车小编";
        tordaRia.tordaRiaTagList = new ArrayList<>();
        for (String[] values : new String[][]{{"7", "评测"}, {"8", "常识"}}) {
            TordaRiaEntity.TordaRiaTag tag = new TordaRiaEntity.TordaRiaTag();
            tag.tordaRiaTagId = values[0];
            tag.name = values[1];
            tordaRia.tordaRiaTagList.add(tag);
        }
        Intent intent = new Intent().putExtra(TordaRiaFragment.EXTRA_TORDARIA, tordaRia);
        ActivityController<JiakaoTordariaContentActivity> controller =
                Robolectric.buildActivity(JiakaoTordariaContentActivity.class, intent).setup();
        try {
            JiakaoTordariaContentActivity activity = controller.get();
            assertEquals("汽车小编", ((TextView) activity.findViewById(R.id.tordaria_name)).getText().toString());
            TordaRiaFragment fragment = (TordaRiaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tordaria_content);
            shadowOf(Looper.getMainLooper()).idle();
            TordaRiaArticleListFragment page = (TordaRiaArticleListFragment) TordaRiaFragment.getFragments(fragment).get(0);
            assertEquals(2, waitForRows(page, 2));

            List tagViews = TordaRiaFragment.getTagViews(fragment);
            ((CheckedTextView) tagViews.get(0)).performClick();
            assertEquals(1, waitForRows(page, 1));
            assertEquals("新车评测", page.dataList.get(0).getTitle());
            assertTrue(((CheckedTextView) tagViews.get(0)).isChecked());
            assertEquals("评测", ((TextView) activity.findViewById(R.id.tordaria_tab_all)).getText().toString());

            activity.findViewById(R.id.tordaria_back).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            controller.destroy();
        }
    }
}
