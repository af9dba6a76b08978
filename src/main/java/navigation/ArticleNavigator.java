package navigation;

import cn.callalin.android.core.activity.UrlRouter;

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
}
