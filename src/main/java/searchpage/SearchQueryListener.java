package searchpage;

/**
 * A search page, or its host, that takes a new query.
 */
public interface SearchQueryListener {
    /** Searches the text in this page. */
    void applySearch(String searchText, boolean isHighlight, long wordId, boolean force);

    /** The user picked this query (a suggestion or a recommended one): it is searched. */
    default void onQuerySelected(String searchText, boolean isHighlight, long wordId, boolean force) {
        applySearch(searchText, isHighlight, wordId, force);
    }
}
