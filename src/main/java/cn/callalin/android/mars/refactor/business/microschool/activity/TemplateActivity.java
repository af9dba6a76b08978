/*
 * Creates or edits a promotion template of one of two kinds, limited-time discount or free trial.
 * Type, edit mode and template id come from intent extras. Those values choose both the fragment
 * and the title. The title-bar "保存" button calls the fragment's save. Back asks for confirmation
 * through MarsUtils when the fragment reports unsaved changes.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.microschool.fragment.DiscountTimeLimitFragment;
import cn.callalin.android.mars.refactor.business.microschool.fragment.FreeTryFragment;
import cn.callalin.android.mars.refactor.business.microschool.fragment.TemplateFragment;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class TemplateActivity extends BaseTitleActivity {

    private static final String EXTRA_TEMPLATE_TYPE = "__extra_template_type__";
    private static final String EXTRA_EDIT_MODE = "__is_edit_mode__";
    public static final String EXTRA_TEMPLATE_ID = "__template_id__";

    public static final int TYPE_DISCOUNT_TIME_LIMIT = 1;
    public static final int TYPE_FREE_TRY = 2;

    private int templateType = TYPE_FREE_TRY;
    protected boolean editMode;
    private long templateId;
    private TemplateFragment templateFragment;

    public static void startTemplate(Context context, int templateType, boolean editMode, long templateId) {
        Intent intent = new Intent(context, TemplateActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_TYPE, templateType);
        intent.putExtra(EXTRA_EDIT_MODE, editMode);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts in create mode: with no edit or id extras, onCreate reads editMode false and
     * templateId 0.
     */
    public static void startTemplateType(Context context, int templateType) {
        Intent intent = new Intent(context, TemplateActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_TYPE, templateType);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate, so any call the base class makes to getTitleText
        // during creation already sees the right type and mode. A missing type extra gives
        // TYPE_DISCOUNT_TIME_LIMIT, not the field's initial TYPE_FREE_TRY.
        templateType = getIntent().getIntExtra(EXTRA_TEMPLATE_TYPE, TYPE_DISCOUNT_TIME_LIMIT);
        editMode = getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false);
        templateId = getIntent().getLongExtra(EXTRA_TEMPLATE_ID, 0);

        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);

        initFragment();
        replaceFragment(templateFragment);

        TextView titleView = new TextView(this);
        titleView.setText("保存");
        titleView.setTextColor(getResources().getColor(R.color.mars__black_333333));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DisplayUtils.dip2px(15.0F), 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                templateFragment.save();
            }
        });
        getTitleView().addRightView(titleView, params);
    }

    /**
     * Each known type maps to its own fragment factory, which receives the edit mode and template
     * id. A type matching neither case leaves templateFragment unassigned.
     */
    private void initFragment() {
        switch (templateType) {
            case TYPE_DISCOUNT_TIME_LIMIT:
                templateFragment = DiscountTimeLimitFragment.newInstance(editMode, templateId);
                break;
            case TYPE_FREE_TRY:
                templateFragment = FreeTryFragment.newInstance(editMode, templateId);
                break;
        }
    }

    /**
     * Combines type and mode: for example, TYPE_FREE_TRY with editMode true gives "编辑免费试学模版".
     * Unknown types yield an empty title.
     */
    @Override
    protected String getTitleText() {
        String title = "";
        switch (templateType) {
            case TYPE_DISCOUNT_TIME_LIMIT:
                title = editMode ? "编辑限时特惠模版" : "新建限时特惠模版";
                break;
            case TYPE_FREE_TRY:
                title = editMode ? "编辑免费试学模版" : "新建免费试学模版";
                break;
        }

        return title;
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back is consumed and the discard confirmation from MarsUtils is
        // shown instead of leaving the screen.
        if (templateFragment.isModified()) {
            MarsUtils.confirmDiscardEdit(this);
            return;
        }
        super.onBackPressed();
    }

}
