/*
 * Decides at launch whether to show a four-page swipe guide or go straight to SplashActivity.
 * Before super.onCreate, checkVersionChanged compares the installed versionName with the one
 * cached in shared preferences. On a match it starts SplashActivity and finishes; on a mismatch it
 * stores the new version, and the guide is shown. GuidePagerAdapter creates one GuidePageFragment
 * per pageImages entry and passes it the page index. Each fragment draws that image, except the
 * last index, which inflates a layout whose start button gets a GuideStartClickListener.
 */
package cn.callalin.android.mars.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.SharedPrefUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;

/**
 * 引导页面，第一次打开app时以及新版本打开时显示
 */
public class GuideActivity extends MarsBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * The length sets the page count; the last entry's image is never drawn because that page uses
     * the last-page layout instead.
     */
    static int[] pageImages = new int[] {
            R.drawable.mars_guide_01,
            R.drawable.mars_guide_02,
            R.drawable.mars_guide_03,
            R.drawable.mars_guide_04
    };

    ViewPager viewPager;
    GuidePagerAdapter pagerAdapter;

    @Override
    public String getStatName() {
        return "新特性引导页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 检查版本号,如果版本号未变化,直接进入启动页
        checkVersionChanged();
        // The version check runs before the base onCreate, and the base onCreate still runs
        // afterwards even when the check has already called finish.
        super.onCreate(savedInstanceState);
    }

    private void checkVersionChanged() {
        // If the package lookup fails, versionName stays null; a null never equals the cached
        // string, so the guide is shown.
        String versionName = null;
        try {
            // 获取版本号
           versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("默认替换", e);
        }
        // The empty default means a first install never matches a real version name.
        String cacheVersionName = SharedPrefUtils.getString("cacheVersionName", "cacheVersionName", "");
        if (cacheVersionName.equals(versionName)) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The version is stored as soon as the guide opens, so leaving it midway still skips
            // the guide on the next launch of the same version.
            SharedPrefUtils.putString("cacheVersionName", "cacheVersionName", versionName);
        }

    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void afterViews() {
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            GuidePageFragment fragment = new GuidePageFragment();
            Bundle args = new Bundle();
            // The index travels as a fragment argument, so onCreateView can read it back whenever
            // the fragment is recreated.
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public int getCount() {
            return pageImages.length;
        }
    }

    @SuppressLint("ValidFragment")
    public static class GuidePageFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("position");
            View view;
            // Only the final index gets the start button; for example, with four images that is
            // position 3.
            if (position == pageImages.length - 1) {
                view = inflater.inflate(R.layout.mars__fragment_guide_last_page, null);
                view.findViewById(R.id.btn_start).setOnClickListener(new GuideStartClickListener(this));
            } else {
                // Other pages are a bare ImageView using the image as its background.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setBackgroundResource(pageImages[position]);
                view = imageView;
            }
            return view;
        }
    }
}
