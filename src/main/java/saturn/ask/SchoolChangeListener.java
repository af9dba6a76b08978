/*
 * Receives the school picked in SchoolSelector, records a selection event and passes the school to
 * the fragment, which fetches its tag detail and saves it.
 */
package saturn.ask;

import cn.callalin.android.saturn.sdk.model.SchoolInfo;

import app.analytics.EventTracker;
import subscribe.tag.SchoolSelector;

public class SchoolChangeListener implements SchoolSelector.SchoolSelectCallback {
    public final NoSchoolTagFragment fragment;

    public SchoolChangeListener(NoSchoolTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateSchool(SchoolInfo school) {
        EventTracker.onEvent("同驾校频道－选择所在驾校（未）－选择驾校");
        NoSchoolTagFragment.onSchoolChosen(fragment, school);
    }
}
