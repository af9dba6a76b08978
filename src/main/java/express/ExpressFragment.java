package express;

import android.os.Bundle;

import app.tordaria.ui.TordaRiaArticleListFragment;

/**
 * The we-media page's express tab: the we-media's express news, listed as its articles of the
 * type "express".
 */
public class ExpressFragment extends TordaRiaArticleListFragment {

    public static ExpressFragment newInstance(long tordaRiaId) {
        ExpressFragment fragment = new ExpressFragment();
        Bundle argument = new Bundle();
        argument.putString(TYPE, "express");
        argument.putLong(ID, tordaRiaId);
        argument.putInt(INDEX, -1);
        fragment.setArguments(argument);
        return fragment;
    }
}
