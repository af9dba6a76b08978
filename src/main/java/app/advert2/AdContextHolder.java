/*
 * Holds the places an ad can be shown from (an activity, a platform fragment or a support
 * fragment) plus an optional ad listener, and resolves them to one Context. Every field can be
 * changed through a setter, so getContext reflects whatever was set last. No constructor sets the
 * listener, so it starts null.
 */
package app.advert2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import activityutils.ActivityChecker;
import cn.callalin.android.sdk.advert.ad.AdListener;
import adsdk.AdSdkHolder;
import ktinternal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class AdContextHolder {

    // Reached only through its getter and setter; neither constructor assigns it.
    @Nullable
    public AdListener adListener;

    @Nullable
    public Activity activity;

    @Nullable
    public Fragment fragment;

    @Nullable
    public android.support.v4.app.Fragment supportFragment;

    public AdContextHolder(@Nullable Activity activity, @Nullable Fragment fragment, @Nullable android.support.v4.app.Fragment supportFragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.supportFragment = supportFragment;
    }

    // Default-arguments constructor: bits of the mask mark the omitted fragment arguments.
    public AdContextHolder(Activity activity, Fragment fragment, android.support.v4.app.Fragment supportFragment, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The activity is always taken as given. For example, mask 6 has bits 2 and 4 set and
        // drops both fragments, while mask 2 drops only the platform fragment and keeps
        // supportFragment.
        this(activity, (mask & 2) != 0 ? null : fragment, (mask & 4) != 0 ? null : supportFragment);
    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @Nullable
    public final Fragment getFragment() {
        return this.fragment;
    }

    @Nullable
    public final android.support.v4.app.Fragment getSupportFragment() {
        return this.supportFragment;
    }

    @Nullable
    public final AdListener getAdListener() {
        return this.adListener;
    }

    public final void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }

    public final void setFragment(@Nullable Fragment fragment) {
        this.fragment = fragment;
    }

    public final void setSupportFragment(@Nullable android.support.v4.app.Fragment fragment) {
        this.supportFragment = fragment;
    }

    public final void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    // Prefers the activity, then a usable host of either fragment, else the SDK context.
    @NotNull
    public final Context getContext() {
        Activity activity = this.activity;
        if (activity != null) {
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return activity;
        }
        Fragment fragment = this.fragment;
        Activity hostActivity = null;
        if (fragment != null) {
            if (fragment != null) {
                hostActivity = fragment.getActivity();
            }
            // When ActivityChecker does not report the platform fragment's host as available, the
            // code falls through to the support fragment instead of returning.
            if (ActivityChecker.INSTANCE.isActivityAvailable(hostActivity)) {
                Activity availableActivity = hostActivity;
                if (availableActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return availableActivity;
            }
        }
        android.support.v4.app.Fragment supportFragment = this.supportFragment;
        FragmentActivity supportHostActivity = null;
        if (supportFragment != null) {
            if (supportFragment != null) {
                supportHostActivity = supportFragment.getActivity();
            }
            if (ActivityChecker.INSTANCE.isActivityAvailable(supportHostActivity)) {
                FragmentActivity availableSupportActivity = supportHostActivity;
                if (availableSupportActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return availableSupportActivity;
            }
        }
        // Reached when the activity is null and neither fragment has an available host. For
        // example, a holder built with all three null returns AdSdkHolder's context.
        return AdSdkHolder.INSTANCE.getContext();
    }
}
