/*
 * Runnable that re-applies the fragment's school-dependent view state; refreshFrom returns early
 * when the fragment is no longer added.
 */
package saturn.ask;

public class RefreshSchoolTask implements Runnable {
    public final NoSchoolTagFragment fragment;

    public RefreshSchoolTask(NoSchoolTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NoSchoolTagFragment.refreshFrom(fragment);
    }
}
