package app.detail;

import android.app.Activity;

/**
 * What the article page's tasks hold of the page: its activity.
 */
public class ArticleDetailHolder {
    public final Activity activity;

    public ArticleDetailHolder(Activity activity) {
        this.activity = activity;
    }
}
