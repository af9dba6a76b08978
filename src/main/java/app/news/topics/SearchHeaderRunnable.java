/*
 * Ends the current request on the fragment reached through the task's owners. For a destroyed
 * fragment it only hides the refresh indicator and marks the request finished.
 */
package app.news.topics;

public class SearchHeaderRunnable implements Runnable {

        public final ArticleCheckTask source;

        public SearchHeaderRunnable(ArticleCheckTask source) {
            this.source = source;
        }

        @Override
        public void run() {
            if (source.owner.owner.fragment.isDestroyed()) {
                source.owner.owner.fragment.hideRefreshing();
                source.owner.owner.fragment.requestFinished = true;
                return;
            }
            // Clears the old request state before showSearchHeaderAndRefresh starts a new refresh
            // with the search header shown.
            source.owner.owner.fragment.requestFinished = true;
            source.owner.owner.fragment.hideRefreshing();
            source.owner.owner.fragment.searchHeaderVisible = true;
            source.owner.owner.fragment.showSearchHeaderAndRefresh();
        }
    }
