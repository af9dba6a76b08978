/*
 * Base for activity template editors. onInflated reads the edit flag and template id from the
 * arguments, so subclasses must call super first. The class keeps an original and a working
 * TemplateData for subclasses to compare in isModified, opens a template's detail page by id, and
 * requires subclasses to provide save and isModified.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;

import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.microschool.http.data.TemplateData;

/**
 * 活动模板
 */
public abstract class TemplateFragment extends MarsAsyncLoadFragment {

	public static final String EXTRA_IS_EDIT_MODE = "__is_edit_mode__";

	protected long templateId;
	protected boolean isEditMode;
	/**
	 * Baseline that isModified compares templateData against; subclasses replace both objects when
	 * they load an existing template.
	 */
	protected TemplateData originalData = new TemplateData();
	protected TemplateData templateData = new TemplateData();

	@Override
	@CallSuper
	protected void onInflated(View rootView, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			isEditMode = args.getBoolean(EXTRA_IS_EDIT_MODE, false);
			// Missing arguments or missing keys leave the fragment in create mode with id 0.
			templateId = args.getLong("__template_id__", 0);
		}
	}

	protected void openTemplateDetail(long templateId) {
		H5PageLauncher.INSTANCE.openDiscountActivity(getContext(), templateId);
	}

	public abstract void save();

	public abstract boolean isModified();
}
