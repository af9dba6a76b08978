/*
 * Shows the About screen under a back-button top bar: afterViews fills the app name with its
 * version name and a formatted version code, and onResume shows that version code line only when
 * CallalinConfig reports a debug build. Taps on the logo, the rate row and the feedback row are
 * routed through onClick to AboutUtils, MarketUtils and MarsUtils.
 */
package cn.callalin.android.mars.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.AppVersionUtils;
import cn.callalin.android.core.utils.AboutUtils;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.utils.MarketUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.util.MarsUtils;

/**
 * 关于界面.
 */
public class AboutActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {

    private TextView tvAboutVersion;
    private TextView tvVersionCode;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_about;
    }

    @Override
    public void initViews() {
        // Both text views are cached here because afterViews and onResume write to them later.
        tvAboutVersion = (TextView) findViewById(R.id.tv_about_version);
        tvVersionCode = (TextView) findViewById(R.id.version_code);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.about_logo).setOnClickListener(this);
        findViewById(R.id.dian_zan_layout).setOnClickListener(this);
        findViewById(R.id.tu_cao_layout).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // do nothing
    }

    @Override
    public void afterViews() {
        // The result reads as the app name, then " v", then the version name.
        tvAboutVersion.setText(getResources().getString(R.string.app_name) + " v" + AppInfoUtils.getVersionName());
        tvVersionCode.setText(StringUtils.getString(R.string.version_code, AppVersionUtils.getVersionCode()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is set in onResume rather than once in afterViews, so the debug check runs
        // again each time the screen comes back to the foreground.
        tvVersionCode.setVisibility(CallalinConfig.isDebug() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getStatName() {
        return "关于";
    }

    /**
     * Dispatches on view id; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.about_logo) {
            AboutUtils.onLogoClick(this);
        } else if (view.getId() == R.id.dian_zan_layout) {
            MarketUtils.rateApp();
        } else if (view.getId() == R.id.tu_cao_layout) {
            MarsUtils.openFeedback();
        }
    }

}
