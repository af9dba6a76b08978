/*
 * PagerAdapter that shows one fragment per FragmentInfo and keeps live fragments, saved states and
 * argument Bundles in SparseArrays keyed by position. In each ViewPager update pass,
 * instantiateItem and destroyItem queue add and remove operations on one shared
 * FragmentTransaction, which finishUpdate commits and executes. Scroll-state and visibility
 * changes go through setUserVisibleItem, which toggles setAllowLoad on LazyLoadFragment pages and
 * notifies UserVisibleListener pages. saveState and restoreState carry saved states and fragment
 * references across recreation.
 */
package app.pager;

import fragment.LazyLoadFragment;
import listview.InquiryListView;
import app.pagercallback.UserVisibleListener;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentItemAdapter extends PagerAdapter {
    public static final String FRAGMENT_KEY_PREFIX = "f";
    public static final String STATE_KEY = "state";

    public final FragmentManager fragmentManager;
    public final Context context;
    /**
     * Position i of the pager shows delegates.get(i), and getCount is its size.
     */
    public final List<FragmentInfo> delegates = new ArrayList<>();

    /**
     * Shared by instantiateItem and destroyItem calls until finishUpdate commits it and sets it
     * back to null.
     */
    public FragmentTransaction currentTransaction = null;
    /**
     * Live fragments by position; instantiateItem reuses any entry present, and destroyItem
     * removes entries except for frozen or keep-alive positions.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Written in destroyItem when saving is enabled and applied to the next fragment created for
     * that position.
     */
    public SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    /**
     * Filled by addDelegates and merged by updateArguments; resetDelegates does not clear it, and
     * the following addDelegates overwrites the entries for the new positions.
     */
    public SparseArray<Bundle> fragmentArgs = new SparseArray<>();

    public Fragment primaryFragment = null;
    public boolean saveEnabled = true;
    /**
     * Last value applied by setUserVisibleItem; createFragment starts each LazyLoadFragment with
     * setAllowLoad(userVisible).
     */
    public boolean userVisible = true;
    public boolean stateFrozen = false;
    /**
     * When true, setUserVisibleItem lets only the fragment at the current position load.
     */
    public boolean singleVisible = false;
    /**
     * Duplicates are allowed and harmless, since only contains() is checked.
     */
    public List<Integer> keepAlivePositions = new ArrayList<>();

    /**
     * Set by resetDelegates; the first LazyLoadFragment created afterwards gets setAllowLoad(true)
     * and clears it, so later new ones get false, overriding createFragment's value.
     */
    public boolean pendingFirstVisible = false;

    public FragmentItemAdapter(Context context, FragmentManager fm) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public void setSingleVisible(boolean onlyCurrentVisible) {
        this.singleVisible = onlyCurrentVisible;
    }

    public void addKeepAlivePosition(int position) {
        this.keepAlivePositions.add(position);
    }

    /**
     * Instantiates by class name with the position's stored Bundle; a position with no entry gets
     * null arguments.
     */
    public Fragment createFragment(int pos) {
        Fragment fragment = Fragment.instantiate(this.context, this.delegates.get(pos).getFragmentClass().getName(),
                this.fragmentArgs.get(pos));
        if (fragment instanceof LazyLoadFragment) {
            ((LazyLoadFragment) fragment).setAllowLoad(this.userVisible);
        }
        return fragment;
    }

    /**
     * States 1 and 2 hide the pages and any other value shows them; since setUserVisibleItem
     * ignores repeats, only transitions reach the pages.
     */
    public final void dispatchScrollState(int state, int currentPos) {
        switch (state) {
            case 1:
                setUserVisibleItem(false, currentPos);
                break;
            case 2:
                setUserVisibleItem(false, currentPos);
                break;
            default:
                setUserVisibleItem(true, currentPos);
                break;
        }
    }

    /**
     * Because fragments is cleared first, the destroyItem calls that follow find no tracked entry,
     * so they skip the frozen, keep-alive and state-save steps and just remove each old fragment.
     */
    public void resetDelegates(List<? extends FragmentInfo> delegates) {
        this.delegates.clear();
        this.savedStates.clear();
        this.fragments.clear();
        this.pendingFirstVisible = true;
        addDelegates(delegates);
    }

    public Fragment getPrimaryFragment() {
        return this.primaryFragment;
    }

    /**
     * New positions continue from the current size, e.g. with 3 delegates and 2 new infos, the
     * args go to positions 3 and 4. A null list throws RuntimeException.
     */
    public void addDelegates(List<? extends FragmentInfo> delegates) {
        if (delegates == null) {
            throw new RuntimeException("delegates should not be null for setFragments()");
        }
        int startPosition = this.delegates.size();
        int endPosition = startPosition + delegates.size();
        for (int i = startPosition; i < endPosition; i++) {
            FragmentInfo fragmentInfo = delegates.get(i - startPosition);
            fragmentArgs.put(i, fragmentInfo.getArgs());
        }
        this.delegates.addAll(delegates);
        notifyDataSetChanged();
    }

    public void addDelegate(FragmentInfo delegate) {
        List<FragmentInfo> list = new ArrayList<>();
        list.add(delegate);
        addDelegates(list);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // tracked is true only when this fragment is the one stored for the position; an untracked
        // fragment goes straight to removal without saving state.
        boolean tracked = this.fragments.get(position) == fragment;
        // While frozen, a fragment still held in fragments is neither saved nor removed, and stays
        // there to be reused.
        if (this.stateFrozen && tracked) {
            return;
        }
        // Keep-alive positions still held in fragments are never destroyed, so their fragments stay
        // attached while off-screen.
        if (tracked && CollectionUtils.isNotEmpty(this.keepAlivePositions) && this.keepAlivePositions.contains(position)) {
            return;
        }

        // saveFragmentInstanceState throws IllegalStateException when the fragment is not in this
        // FragmentManager, and the state is then just not stored.
        if (this.saveEnabled && tracked) {
            try {
                this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
            } catch (IllegalStateException ignore) {
            }
        }
        // The removal joins any transaction already opened in this update pass.
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        this.currentTransaction.remove(fragment);
        this.fragments.remove(position);
    }

    /**
     * Merges into the stored Bundle in place, so keys in bundle overwrite equal keys and the
     * others survive, e.g. stored {a:1,b:2} plus {b:3} gives {a:1,b:3}. A null bundle is ignored.
     * A live InquiryListView at that index gets the merged Bundle; other pages see it only when
     * recreated.
     */
    public void updateArguments(int index, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        Bundle prevArgs = fragmentArgs.get(index);
        if (prevArgs != null) {
            prevArgs.putAll(bundle);
            bundle = prevArgs;
        }
        fragmentArgs.put(index, bundle);

        Fragment fragment = getFragment(index);
        if (fragment instanceof InquiryListView) {
            ((InquiryListView) fragment).updateArguments(fragmentArgs.get(index));
        }
    }

    /**
     * Returns early on an unchanged value. Otherwise it visits every live fragment:
     * LazyLoadFragment pages get setAllowLoad(newUserVisible), or with singleVisible only the page
     * at currentPosition does and the rest get false. UserVisibleListener pages hear true only
     * when showing and at currentPosition.
     */
    public final void setUserVisibleItem(boolean newUserVisible, int currentPosition) {
        if (this.userVisible == newUserVisible) {
            return;
        }

        this.userVisible = newUserVisible;
        int count = this.fragments.size();
        for (int i = 0; i < count; i++) {
            Fragment fragment = this.fragments.valueAt(i);
            if (fragment instanceof LazyLoadFragment) {
                if (singleVisible) {
                    if (fragment == getFragment(currentPosition)) {
                        ((LazyLoadFragment) fragment).setAllowLoad(newUserVisible);
                    } else {
                        ((LazyLoadFragment) fragment).setAllowLoad(false);
                    }
                } else {
                    ((LazyLoadFragment) fragment).setAllowLoad(newUserVisible);
                }
            }
            if (fragment instanceof UserVisibleListener) {
                ((UserVisibleListener) fragment).onUserVisibleChanged(fragment,
                        newUserVisible && (fragment == getFragment(currentPosition)));
            }
        }
    }

    /**
     * Nothing to prepare, because the first add or remove opens the transaction.
     */
    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        Fragment.SavedState savedState;
        fragment = this.fragments.get(position);
        // An existing fragment comes back without a new add, which is how frozen and keep-alive
        // pages are reused.
        if (fragment != null) {
            return fragment;
        }
        fragment = createFragment(position);
        savedState = this.savedStates.get(position);
        // Saved state can only be set before the fragment is added, so it is applied here.
        if (this.saveEnabled && savedState != null) {
            fragment.setInitialSavedState(savedState);
        }
        if (fragment instanceof LazyLoadFragment) {
            ((LazyLoadFragment) fragment).setAllowLoad(this.pendingFirstVisible);
            this.pendingFirstVisible = false;
        }
        // New pages start with menu and visibility hint off; setPrimaryItem turns them on for the
        // current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.put(position, fragment);
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }
        // The container's view id is the host id for the add, so the pager view needs an id.
        this.currentTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {
        // commitAllowingStateLoss lets the commit proceed even after state saving, and
        // executePendingTransactions runs it at once. The field is nulled before executing, and
        // any exception is only logged.
        try {
            if (this.currentTransaction != null) {
                this.currentTransaction.commitAllowingStateLoss();
                this.currentTransaction = null;
                if (this.fragmentManager != null) {
                    this.fragmentManager.executePendingTransactions();
                }
            }
        } catch (Exception e) {
            Logger.e("WTF", "崩溃了? 什么鬼...", e);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.delegates.size();
    }

    public SparseArray<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader classLoader) {
        int fragmentIndex;
        Bundle bundle;
        if (state != null && fragmentManager != null && !CollectionUtils.isEmpty(this.fragmentManager.getFragments())) {
            bundle = (Bundle) state;
            bundle.setClassLoader(classLoader);
            SparseArray<Fragment.SavedState> savedStateArray = bundle.getSparseParcelableArray(STATE_KEY);

            this.savedStates.clear();
            this.fragments.clear();

            if (savedStateArray != null) {
                this.savedStates = savedStateArray;
            }
            for (String key : bundle.keySet()) {
                if (!key.startsWith(FRAGMENT_KEY_PREFIX)) {
                    continue;
                }
                fragmentIndex = Integer.parseInt(key.substring(1));
                Fragment f = this.fragmentManager.getFragment(bundle, key);
                if (f != null) {
                    f.setMenuVisibility(false);
                    this.fragments.put(fragmentIndex, f);
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = null;
        int fragmentIndex;
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            bundle.putSparseParcelableArray(STATE_KEY, this.savedStates);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = fragments.get(fragments.keyAt(i));
            if (fragment != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragmentIndex = this.fragments.keyAt(i);
                String key = FRAGMENT_KEY_PREFIX + fragmentIndex;
                try {
                    this.fragmentManager.putFragment(bundle, key, fragment);
                } catch (Exception ignore) {
                }
            }
        }
        return bundle;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.primaryFragment = fragment;
        }
    }

    public void setStateFrozen(boolean enabled) {
        stateFrozen = enabled;
    }
}
