/*
 * Holds where an ad is shown, as an activity, a platform fragment or a support fragment, plus an
 * optional listener, and picks a context from them. Any of the three may be null. The constructor
 * is package-private, so only this package creates instances, while the public setters let callers
 * replace each value later.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;

import nl.ViewUtils2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdContext {
    private Activity activity;
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentV4;
    /**
     * Not set by the constructor; it stays null until setAdListener is called.
     */
    private AdListener adListener;

    AdContext(Activity activity, Fragment fragment, android.support.v4.app.Fragment fragmentV4) {
        this.activity = activity;
        this.fragment = fragment;
        this.fragmentV4 = fragmentV4;
    }

    /**
     * A set activity is returned as it is. A fragment's host is used only if
     * ViewUtils2.isValidContext accepts it, and the platform fragment is tried before the support
     * one. When none of them is usable, this falls back to CallalinConfig.getContext().
     */
    public Context getValidContext() {
        Context context;
        if (activity != null) {
            context = activity;
        } else if (fragment != null && ViewUtils2.isValidContext((context = fragment.getActivity()))) {
            return context;
        } else if (fragmentV4 != null && ViewUtils2.isValidContext((context = fragmentV4.getActivity()))) {
            return context;
        } else {
            context = CallalinConfig.getContext();
        }
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public android.support.v4.app.Fragment getFragmentV4() {
        return fragmentV4;
    }

    public void setFragmentV4(android.support.v4.app.Fragment fragmentV4) {
        this.fragmentV4 = fragmentV4;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
