/*
 * Newer verification entry page. It hosts CoachVerifyFragment and forwards an optional refer
 * string to it as an argument. It also adds a text button to the title bar that opens
 * VerifyHelpActivity, and it lets the fragment handle Back before the activity does.
 */
package cn.callalin.android.mars.coach.business.my.verify.activity;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment;
import cn.callalin.android.mars.coach.common.utils.TextViewUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 新版申请认证页
 */
public class VerifyActivity extends BaseTitleActivity {

    public static final String EXTRA_REFER = "__extra_refer__";
    @Nullable
    public TextView helpButton;

    public static void start(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, String refer) {
        Intent start = new Intent(context, VerifyActivity.class);
        if (!(context instanceof Activity)) {
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null or empty refer is left out of the Intent, so the fragment then reads a null
        // refer.
        if (StringUtils.isNotEmpty(refer)) {
            start.putExtra(EXTRA_REFER, refer);
        }
        context.startActivity(start);
    }

    @Override
    public void createTitleView() {
        super.createTitleView();
        // The button exists only after createTitleView runs; until then helpButton is null, and
        // that is what getHelpButton returns.
        helpButton = TextViewUtils.createTextButton(this, "认证帮助", view -> VerifyHelpActivity.start(this));
        getTitleView().addRightView(helpButton, null);
    }

    @Override
    public String getTitleText() {
        return StringUtils.getString(2131755923);
    }

    @Nullable
    public TextView getHelpButton() {
        return helpButton;
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has handled Back itself and the activity stays; only
        // on false does the default behaviour close the page.
        if (fragment instanceof CoachVerifyFragment) {
            if (((CoachVerifyFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.INVISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REFER, getIntent().getStringExtra(EXTRA_REFER));
        fragment = (CoachVerifyFragment) Fragment.instantiate(this, CoachVerifyFragment.class.getName(), bundle);
        replaceFragment(fragment);
    }
}
