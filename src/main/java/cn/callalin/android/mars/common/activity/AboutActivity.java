/*
 * About screen that shows the app name with its version name, a debug-only version code, and three
 * rows that open the about page, clear the cache or open sharing. initViews binds the two text
 * views, and afterViews, onResume and loadData all rely on those fields being set first. In debug
 * builds, tapping the version name also routes to a fixed in-app address.
 */
package cn.callalin.android.mars.common.activity;

import utils.AppInfo2;
import util.CacheCleanHelper;
import util.EventLog;
import util.ScreenUtil;
import cn.callalin.android.core.utils.StringUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsSimpleBaseTitleActivity;

import cn.callalin.android.core.activity.UrlRouter;

/**
 * 关于我们
 */
public class AboutActivity extends MarsSimpleBaseTitleActivity implements View.OnClickListener{
    public TextView versionNameView;
    public TextView versionCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentLayout(R.layout.mars__about);
    }

    @Override
    public String getTitleText() {
        return "关于";
    }

    @Override
    public void handleArguments(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // Builds the label by joining the app name, " v" and the version name, for example "Name"
        // and "2.3.1" give "Name v2.3.1".
        versionNameView.setText(getResources().getString(R.string.mars__app_name) + " v" + AppInfo2.getVersionName());
        versionCode.setText(StringUtils.getString(R.string.mars__version_code, ScreenUtil.getVersionCode()));
    }

    @Override
    public void initViews() {
        // Both lookups must run before afterViews and onResume, which call methods on these
        // fields.
        versionNameView = (TextView) findViewById(R.id.version_name);
        versionCode = (TextView) findViewById(R.id.version_code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume, so the version-code row appears only while CallalinConfig
        // reports a debug build.
        versionCode.setVisibility(CallalinConfig.isDebug() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData() {
        findViewById(R.id.layout_about_us).setOnClickListener(this);
        findViewById(R.id.layout_cache_clean).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        // The extra click handler is attached only when the debug flag is set at load time, so
        // release builds leave the version name inert.
        if (CallalinConfig.isDebug()) {
            versionNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://nav.example/coach/indentify-authenticate");
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id, and any id other than the three rows is ignored.
        if (view.getId() == R.id.layout_about_us) {
            EventLog.showAboutUs(this);
        } else if (view.getId() == R.id.layout_cache_clean) {
            CacheCleanHelper.cleanCache();
        } else if (view.getId() == R.id.layout_share) {
            MarsUtils.openShareActivity();
        }
    }
}
