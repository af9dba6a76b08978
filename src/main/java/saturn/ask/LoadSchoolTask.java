/*
 * Runnable handed to CallalinConfig.execute that fetches the chosen school's tag detail, updating
 * the SchoolInfo in place, and then posts SaveSchoolTask to save that same object.
 */
package saturn.ask;

import cn.callalin.android.saturn.sdk.model.SchoolInfo;

import cn.callalin.android.core.utils.ToastUtils;

public class LoadSchoolTask implements Runnable {

    public final NoSchoolTagFragment fragment;
    public final SchoolInfo data;

    public LoadSchoolTask(NoSchoolTagFragment fragment, SchoolInfo data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        NoSchoolTagFragment.fetchTagDetailFor(fragment, data);
        // Posted only after the fetch above returns, so the save sees the tag id, logo and counts
        // when that fetch succeeded; when it failed, the school is still saved without them.
        ToastUtils.post(new SaveSchoolTask(this));
    }
}
