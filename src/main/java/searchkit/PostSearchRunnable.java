package searchkit;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import lifecycle.DestroyCheck;

/**
 * Shows the history again after a word has been saved to it.
 */
public class PostSearchRunnable extends ThirdLoginFlow {

    public PostSearchRunnable(SearchActivity activity, DestroyCheck destroyCheck) {
        super(activity, destroyCheck);
    }
}
