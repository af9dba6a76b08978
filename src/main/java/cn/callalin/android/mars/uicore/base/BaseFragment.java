package cn.callalin.android.mars.uicore.base;

import android.support.v4.app.Fragment;

/**
 * The first version's base of the pages its pager screens hold (the light and voice screen keeps
 * a list of them).
 */
public abstract class BaseFragment extends Fragment {
}
