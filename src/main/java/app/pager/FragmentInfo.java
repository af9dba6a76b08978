/*
 * Mutable pair of a Fragment class and its argument Bundle. FragmentItemAdapter reads args once
 * when the info is added, so a later setArgs does not change the Bundle the adapter uses.
 */
package app.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 包含Fragment的class对象，与该Fragment所需要的参数。
 */
public class FragmentInfo {
    public Class<? extends Fragment> fragmentClass;
    public Bundle args;

    public FragmentInfo(Class<? extends Fragment> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }
}
