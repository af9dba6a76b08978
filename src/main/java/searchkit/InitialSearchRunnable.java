package searchkit;

import android.widget.EditText;

import cache.SafeCallback;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import lifecycle.DestroyCheck;

/**
 * Types the text that the car search was opened with, so that its suggestions show.
 */
public class InitialSearchRunnable extends SafeCallback {
    public final SearchActivity activity;
    public final String text;

    public InitialSearchRunnable(SearchActivity activity, DestroyCheck destroyCheck, String text) {
        super(destroyCheck);
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void safeRun() {
        EditText input = SearchActivity.searchInputOf(activity);
        input.setText(text);
        input.setSelection(text.length());
    }
}
