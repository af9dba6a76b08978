/*
 * Static help page. onCreate inflates a fixed layout, and initViews wires two buttons. One opens
 * the work contract template page. The other passes a fixed account string and a confirmation
 * message to MarsUtils.copyAndOpenWechat. restoreState, loadData and afterViews are empty because
 * the page has no data or state of its own.
 */
package cn.callalin.android.mars.coach.business.my.verify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsSimpleBaseTitleActivity;

/**
 * 认证帮助页
 */
public class VerifyHelpActivity extends MarsSimpleBaseTitleActivity {

    public TextView contractButton;
    public TextView copyButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyHelpActivity.class);
        if (!(context instanceof Activity)) {
            // Uses addFlags where the other entry points use setFlags; in both cases a
            // non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "认证帮助";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentLayout(2131558802);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // These lookups rely on the layout inflated in onCreate already being in place.
        contractButton = (TextView) findViewById(2131367349);
        contractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkContractTemplateActivity.Companion.launch(VerifyHelpActivity.this);
            }
        });
        copyButton = (TextView) findViewById(2131367375);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.copyAndOpenWechat("example_account_02", "已复制到剪贴板");
            }
        });
    }

    @Override
    public void afterViews() {

    }
}
