package tordaria.subscribe;

import android.os.Bundle;

import app.tordaria.ui.TordaRiaArticleListFragment;

/**
 * One article tab (all, video) of the we-media page: the we-media's articles of the tab's key.
 */
public class TordaRiaListFragment extends TordaRiaArticleListFragment {

    public static TordaRiaListFragment newInstance(long tordaRiaId, Bundle listArguments, Bundle listExtras,
                                                   String key, String title, boolean showFeatured) {
        TordaRiaListFragment fragment = new TordaRiaListFragment();
        Bundle argument = new Bundle();
        if (listArguments != null) {
            argument.putAll(listArguments);
        }
        if (listExtras != null) {
            argument.putAll(listExtras);
        }
        argument.putString(TYPE, key);
        argument.putLong(ID, tordaRiaId);
        argument.putInt(INDEX, "video".equals(key) ? 1 : 0);
        fragment.setArguments(argument);
        return fragment;
    }
}
