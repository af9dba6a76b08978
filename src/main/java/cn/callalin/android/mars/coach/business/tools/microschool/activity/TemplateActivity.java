/*
 * Creates or edits a limited-time discount template or a free-trial template, chosen by a type
 * extra. start opens a blank template of the given type. startWithDetails also passes edit mode,
 * template id, whether dates may be edited and a start and end time in milliseconds. onCreate
 * reads these extras, builds the matching TemplateFragment, and adds a save text button that calls
 * the fragment's save. Back presses and the title both depend on the fragment and the extras read
 * in onCreate.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.DiscountTimeLimitFragment;
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.FreeTryFragment;
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.TemplateFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 新建或编辑限时特惠、免费试学模版
 */
public class TemplateActivity extends BaseTitleActivity {

	public static final String EXTRA_START_DATE = "__start_date_in_mill__";
	public static final int TYPE_DISCOUNT_TIME_LIMIT = 1;
	public static final int TYPE_FREE_TRY = 2;
	public static final String EXTRA_TEMPLATE_ID = "__template_id__";
	public static final String EXTRA_ENABLE_DATE_EDIT = "__enable_date_edit__";
	public static final String EXTRA_END_DATE = "__end_date_in_mill_e__";
	private static final String EXTRA_TEMPLATE_TYPE = "__extra_template_type__";
	private static final String EXTRA_EDIT_MODE = "__is_edit_mode__";
	protected boolean editMode;
	private TemplateFragment fragment;
	/**
	 * This initial value only holds before onCreate runs; onCreate replaces it from the intent,
	 * where a missing extra means TYPE_DISCOUNT_TIME_LIMIT.
	 */
	private int templateType = TYPE_FREE_TRY;
	private long templateId;

	public static void startWithDetails(Context context, int type, boolean isEditMode, long templateId, boolean enableDateEdit, long startDateMill, long endDateMill) {
		Intent intent = new Intent(context, TemplateActivity.class);
		intent.putExtra(EXTRA_TEMPLATE_TYPE, type);
		intent.putExtra(EXTRA_EDIT_MODE, isEditMode);
		intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
		intent.putExtra(EXTRA_ENABLE_DATE_EDIT, enableDateEdit);
		intent.putExtra(EXTRA_START_DATE, startDateMill);
		intent.putExtra(EXTRA_END_DATE, endDateMill);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Only the type is passed here, so onCreate reads edit mode and date editing as false and the
	 * id and both dates as 0.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, TemplateActivity.class);
		intent.putExtra(EXTRA_TEMPLATE_TYPE, type);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields are set before super.onCreate so that getTitleText, which reads
		// templateType and editMode, already sees the requested values if the base setup asks for
		// the title.
		templateType = getIntent().getIntExtra(EXTRA_TEMPLATE_TYPE, TYPE_DISCOUNT_TIME_LIMIT);
		editMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
		templateId = getIntent().getLongExtra(EXTRA_TEMPLATE_ID, 0);

		boolean enableDateEdit = getIntent().getBooleanExtra(EXTRA_ENABLE_DATE_EDIT, false);
		long startDataInMill = getIntent().getLongExtra(EXTRA_START_DATE, 0);
		long endDateInMill = getIntent().getLongExtra(EXTRA_END_DATE, 0);

		super.onCreate(savedInstanceState);
		getTitleShadowView().setVisibility(View.GONE);

		// The fragment must exist before replaceFragment and before the save button's listener or
		// onBackPressed use it.
		initFragment(enableDateEdit, startDataInMill, endDateInMill);
		replaceFragment(fragment);

		TextView saveView = new TextView(this);
		saveView.setText("保存");
		saveView.setTextColor(getResources().getColor(R.color.mars__black_333333));
		saveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 15dp right margin keeps the save text away from the title bar's right edge.
		params.setMargins(0, 0, DimensionUtils.dip2px(15f), 0);

		saveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fragment.save();
			}
		});

		getTitleView().addRightView(saveView, params);
	}

	private void initFragment(boolean enableDateEdit, long startDataInMill, long endDateInMill) {
		// Each known type creates its own fragment with the same five arguments, and the chosen
		// fragment is stored in the field that save and back handling use.
		switch (templateType) {
			case TYPE_DISCOUNT_TIME_LIMIT:
				fragment = DiscountTimeLimitFragment.newInstance(editMode, templateId, enableDateEdit, startDataInMill, endDateInMill);
				break;

			case TYPE_FREE_TRY:
				fragment = FreeTryFragment.newInstance(editMode, templateId, enableDateEdit, startDataInMill, endDateInMill);
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// If the fragment reports unsaved changes, the user is asked to confirm discarding them
		// instead of the screen closing at once.
		if (fragment.isModified()) {
			MarsUtils.confirmDiscardEdit(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected String getTitleText() {
		// Picks one of four titles from the type and edit mode, for example TYPE_FREE_TRY with
		// editMode false gives the new free-trial title. Any other type gives an empty title.
		return templateType == TYPE_DISCOUNT_TIME_LIMIT ? (editMode ? "编辑限时特惠模版" : "新建限时特惠模版")
				: templateType == TYPE_FREE_TRY ? (editMode ? "编辑免费试学模版" : "新建免费试学模版") : "";
	}
}
