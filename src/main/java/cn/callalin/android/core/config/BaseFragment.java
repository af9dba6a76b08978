package cn.callalin.android.core.config;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's screens.
 */
public abstract class BaseFragment extends Fragment {

    /** The page's name in statistics. */
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
