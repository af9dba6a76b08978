package app.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import app.cache.ArticleCacheDb;
import app.collect.ArticleCollectTask;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.news.NewsCollectActivity;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

/** An article collected shows on the collection page; a long press takes it out of the collection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class FavoriteFragmentTest {

    static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void collectedArticleIsListedAndRemovedByLongPress() throws Exception {
        ApiServer.start();
        final long[] collected = {0};
        new ArticleCollectTask(new FavoriteFragment() {
            @Override
            public void onCollectApiSuccess(boolean success, boolean isMyCollect, long contentId) {
                collected[0] = isMyCollect ? contentId : -1;
            }
        }, 7701, false).start();
        for (int i = 0; i < 100 && collected[0] == 0; i++) {
            settle(1);
        }
        assertEquals(7701, collected[0]);
        assertTrue(ArticleCacheDb.getInstance().isUserCollected(7701, ArticleCollectTask.TYPE_ARTICLE));

        ActivityController<NewsCollectActivity> controller = Robolectric.buildActivity(NewsCollectActivity.class).setup();
        settle(40);
        NewsCollectActivity activity = controller.get();
        ListView list = ((CommonPullToAdRefreshListView) activity.findViewById(R.id.articleList)).getListView();
        assertEquals(1, list.getCount() - list.getFooterViewsCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle(40);
        assertEquals(0, list.getCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect_info).getVisibility());
        assertTrue(!ArticleCacheDb.getInstance().isUserCollected(7701, ArticleCollectTask.TYPE_ARTICLE));
        controller.destroy();
    }
}
