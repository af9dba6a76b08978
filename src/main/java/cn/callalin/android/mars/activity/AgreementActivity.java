/*
 * Shows the user agreement screen with the back-button top bar; every setup hook is empty, so all
 * of its content comes from the mars__activity_agreement layout.
 */
package cn.callalin.android.mars.activity;

import android.os.Bundle;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;

/**
 * 用户协议界面.
 */
public class AgreementActivity extends MarsBaseTopBarBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_agreement;
    }

    @Override
    public void initViews() {
        // do nothing
    }

    @Override
    public void bindListeners() {
        // do nothing
    }

    @Override
    public void initData(Bundle bundle) {
        // do nothing
    }

    @Override
    public void afterViews() {
        // do nothing
    }

    @Override
    public String getStatName() {
        // The name reported for usage statistics.
        return "用户协议";
    }

}
