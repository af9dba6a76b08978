/*
 * Base class for template-editing fragments. It reads the shared construction arguments in
 * initView and holds the originalData and currentData pair that subclasses compare in isModified.
 * Subclasses implement save and can open the H5 template page for an activity id.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.business.tools.microschool.http.data.TemplateData;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

public abstract class TemplateFragment extends MarsNoneLoadFragment {
    /**
     * This key is public so that subclass factories write the same name read below. The other keys
     * are plain literals that must match those written in FreeTryFragment.newInstance.
     */
    public static final String EXTRA_IS_EDIT_MODE = "__is_edit_mode__";

    protected boolean editMode;
    protected long templateId;
    protected boolean dateEditEnabled;
    protected long startDateMillis, endDateMillis;
    /**
     * Both start as separate empty objects. FreeTryFragment rebuilds them from a loaded model and
     * updates currentData as the user edits.
     */
    protected TemplateData originalData = new TemplateData();
    protected TemplateData currentData = new TemplateData();

    @Override
    @CallSuper
    protected void initView(@NonNull View rootView, Bundle savedInstanceState) {
        // Subclasses must call this before reading editMode, templateId, dateEditEnabled or the
        // dates, because they are filled only here. Null arguments or missing keys leave them
        // false and 0.
        super.initView(rootView, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            editMode = args.getBoolean(EXTRA_IS_EDIT_MODE, false);
            templateId = args.getLong("__template_id__", 0);
            dateEditEnabled = args.getBoolean("__enable_date_edit__", false);
            startDateMillis = args.getLong("__start_date_in_mill__", 0);
            endDateMillis = args.getLong("__end_date_in_mill_e__", 0);
        }
    }

    public abstract boolean isModified();

    public abstract void save();

    protected void openTemplatePage(long activityId) {
        H5PageLauncher.openTemplate(getContext(), activityId);
    }
}
