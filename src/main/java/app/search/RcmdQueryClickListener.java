/*
 * Click handler for the recommended query that reads the fragment and entity from an
 * EntityLoadRunnable. It sends entity.rcmdQuery, with the fragment's highlight setting and word
 * id, to the first handler that fits. That is the parent fragment if it implements
 * SearchQueryListener, otherwise the activity, otherwise the fragment's own search.
 */
package app.search;

import android.view.View;

import searchpage.SearchQueryListener;

public class RcmdQueryClickListener implements View.OnClickListener {

    private final EntityLoadRunnable runnable;

    public RcmdQueryClickListener(EntityLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        // With no entity there is no recommended query to use, so the click is ignored.
        if (runnable.entity == null) {
            return;
        }
        // The parent fragment is tried before the activity, so a wrapping fragment that listens
        // takes the query even when the activity also implements SearchQueryListener.
        if (runnable.fragment.getParentFragment() instanceof SearchQueryListener) {
            ((SearchQueryListener) runnable.fragment.getParentFragment())
                    .onQuerySelected(runnable.entity.rcmdQuery, runnable.fragment.config.isHighlight, runnable.fragment.config.wordId, true);
        } else if (runnable.fragment.getActivity() instanceof SearchQueryListener) {
            ((SearchQueryListener) runnable.fragment.getActivity())
                    .onQuerySelected(runnable.entity.rcmdQuery, runnable.fragment.config.isHighlight, runnable.fragment.config.wordId, true);
        } else {
            // Fallback when neither the parent nor the activity listens: the tab searches for the
            // recommended query itself, passing true as the last argument like the listener calls
            // do.
            runnable.fragment.search(runnable.entity.rcmdQuery, runnable.fragment.config.isHighlight, runnable.fragment.config.wordId, true);
        }
    }
}
