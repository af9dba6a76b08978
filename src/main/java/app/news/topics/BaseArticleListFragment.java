package app.news.topics;

import android.support.v4.app.Fragment;

/**
 * The base of the news library's article lists. The article cache writes here the last article
 * changed (its id and change type) and its vote counts, for the lists to show when they return.
 */
public abstract class BaseArticleListFragment extends Fragment {
    public static long articleId;
    public static int changeType;
    public static int upCount;
    public static int downCount;
}
