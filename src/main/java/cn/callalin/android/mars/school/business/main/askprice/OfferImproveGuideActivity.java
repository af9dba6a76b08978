/*
 * Screen that hosts OfferImproveGuideFragment under a titled layout and logs a page event each
 * time it is created.
 */
package cn.callalin.android.mars.school.business.main.askprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

public class OfferImproveGuideActivity extends MarsBaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OfferImproveGuideActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment instance is created on every onCreate call.
        setTitleView(OfferImproveGuideFragment.newInstance());
        MarsUtils.onEventPage("驾校线索提升指南页");
    }

    @Override
    public String getTitleText() {
        return "询价提升指南";
    }
}
