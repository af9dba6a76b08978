/*
 * Opens the student inquiry screen and hosts AskPriceTabFragment as its content. The static
 * launchers build the Intent and can attach a CommonPageHeaderDataModel under a fixed extra key,
 * which onCreate reads back and passes to the fragment. The title bar gets a right-side text
 * button that either asks the user to log in or opens AskPriceRangeActivity. Both the page view
 * and the logged-in button tap are reported through MarsUtils.onEvent.
 */
package cn.callalin.android.mars.refactor.business.offer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.refactor.business.microschool.activity.AskPriceRangeActivity;
import cn.callalin.android.mars.refactor.business.offer.fragment.AskPriceTabFragment;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class AskPriceActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AskPriceActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the Application, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithModel(Context context, CommonPageHeaderDataModel dataModel) {
        Intent intent = new Intent(context, AskPriceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null model is simply not stored, so onCreate reads null for this key and passes null
        // to the fragment.
        if (dataModel != null) {
            // This key must match the one read in onCreate, or the fragment always receives null.
            intent.putExtra("__extra_settled_model__", dataModel);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "学员询价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleShadowView().setVisibility(View.GONE);

        Intent intent = getIntent();
        CommonPageHeaderDataModel dataModel = (CommonPageHeaderDataModel)
                intent.getSerializableExtra("__extra_settled_model__");

        // The fragment is kept in a field before it is swapped into the content area.
        fragment = AskPriceTabFragment.COMPANION.newInstance(dataModel);
        replaceFragment(fragment);

        View priceSetting = TextViewUtils.createTextView(this, "询价设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, and the settings screen does not open. The
                // event is recorded only on the logged-in path.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                } else {
                    AskPriceRangeActivity.start(AskPriceActivity.this, 0, null);
                    MarsUtils.onEvent("询价设置-学员询价");
                }
            }
        });
        getTitleView().addRightView(priceSetting, null);

        // Runs on every onCreate, so a recreated activity, for example after rotation, reports the
        // page view again.
        MarsUtils.onEvent("页面-学员询价");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
