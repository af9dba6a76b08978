package navigation;

import cn.callalin.android.core.activity.UrlRouter;
import android.content.Context;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

/**
 * Opens the news (article) pages by their URL: through the app's router, else as a web page.
 */
public class ArticleNavigator {

    public static void open(String url) {
        UrlRouter.navigate(url);
    }

    public static void openUrl(String url) {
        open(url);
    }

    /**
     * Opens a list's article by its page (its share link); categoryId, content, fallbackId and
     * position tell where it was opened from.
     */
    public static void open(Context context, ArticleListEntity entity, String categoryId, String content, long fallbackId, int position) {
        open(entity.getShareLink());
    }

    public static void open(HomeHeaderEntity entity) {
        open(entity.url);
    }

    /** Opens a header entry's link; categoryId is the list it stands in (-300 the discovery header). */
    public static void open(HomeHeaderEntity entity, long categoryId) {
        open(entity.url);
    }
}
