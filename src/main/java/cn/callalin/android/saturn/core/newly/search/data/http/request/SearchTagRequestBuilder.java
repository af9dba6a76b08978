package cn.callalin.android.saturn.core.newly.search.data.http.request;

/**
 * The search of tags by name.
 */
public class SearchTagRequestBuilder {

    /** Why the tags are searched: MANAGE, a moderator sets a topic's tags. */
    public enum SearchTagType {
        MANAGE
    }
}
