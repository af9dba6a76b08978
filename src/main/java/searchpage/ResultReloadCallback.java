/*
 * SafeCallback posted by WordSaveRunnable after a search word is saved. It reloads the hot list of
 * the activity that the runnable belongs to.
 */
package searchpage;

import cache.SafeCallback;

import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;

import lifecycle.DestroyCheck;

public class ResultReloadCallback extends SafeCallback {
    public final WordSaveRunnable saveRunnable;

    public ResultReloadCallback(WordSaveRunnable wordSaveRunnable, DestroyCheck destroyCheck) {
        super(destroyCheck);
        this.saveRunnable = wordSaveRunnable;
    }

    @Override
    public void safeRun() {
        SearchActivity.loadHotListOf(this.saveRunnable.activity);
    }
}
