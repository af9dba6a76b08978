/*
 * Hosts the app's main tabs in a ViewPager driven by a bottom bar, with a scrolling top bar whose
 * title and action button follow the selected page. The tab set depends on the user role: coaches
 * get home, students, teaching and mine, and schools get home and mine. setupBottomBar assigns
 * icons by the same indices as setupTabs, so the two must stay in step. initViews builds the pager
 * and bottom bar, initListeners wires their listeners, and afterViews registers the logout
 * receiver, fills the adapter and titles page 0. A logout broadcast replaces this screen with
 * LogoutActivity, and a second back press within two seconds broadcasts a finish action and kills
 * the process.
 */
package cn.callalin.android.mars.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.MainPagerAdapter;
import cn.callalin.android.mars.adapter.topbar.TopBarAdapter;
import cn.callalin.android.mars.fragment.StudentFragment;
import cn.callalin.android.mars.fragment.TeachFragment;
import cn.callalin.android.mars.manager.AccountManager2;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.campaign.task.CampaignCheckTask;
import cn.callalin.android.mars.refactor.business.explore.fragment.MineFragment;
import cn.callalin.android.mars.refactor.business.home.HomeFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseMainActivity;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;
import cn.callalin.android.mars.uicore.view.bottombarview.BottomBarView;

import java.util.ArrayList;

public class MainActivity extends MarsBaseMainActivity implements View.OnClickListener {

    /**
     * The listeners created in initListeners receive this activity; no other code in this class
     * reads this field.
     */
    ViewPager viewPager = null;
    private BottomBarView bottomBar = null;
    private LogoutReceiver logoutReceiver;
    private ArrayList<MarsBaseFragment> fragments = new ArrayList<>();
    private MainPagerAdapter fragmentPagerAdapter = null;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;
    private TopBarAdapter topBarAdapter;

    /**
     * The top bar scrolls away with the content down to its collapsed minimum height; the combined
     * value is positive, so initTopBar applies it.
     */
    protected int getScrollFlags() {
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
    }

    @Override
    public String getStatName() {
        return "主页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_main;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        topBarAdapter = new TopBarAdapter();
        // This starting title is replaced by showPageTitle once afterViews runs.
        topBarAdapter.setTitle(getTitle().toString());
        topBarAdapter.setActionVisibility(View.GONE);
        topBarView.setAdapter(topBarAdapter);
        // The cast assumes the top bar's parent is an AppBarLayout; a subclass returning 0 keeps
        // the layout's own flags.
        if (getScrollFlags() > 0) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) topBarView.getLayoutParams();
            layoutParams.setScrollFlags(getScrollFlags());
            topBarView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 检查活动是否开启
         */
        new CampaignCheckTask().execute();
    }


    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.main_content_viewpager);
        bottomBar = (BottomBarView) findViewById(R.id.main_bottom_bar);
        setupViewPager();
        setupBottomBar();

    }

    private void setupViewPager() {
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps every page alive when there are four, so coach tabs are not recreated
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        fragmentPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    private void setupBottomBar() {
        bottomBar.setViewPager(viewPager);
        // Roles other than coach and school get no icons here and no fragments in setupTabs.
        if (AccountManager2.getInstance().getUserRole() == UserRole.COACH) {
            // 教练
            bottomBar.setTabIcon(0, R.drawable.mars__ic_bottom_nav_recruit_gray,
                    R.drawable.mars__ic_bottom_nav_recruit_colorful);
            bottomBar.setTabIcon(1, R.drawable.mars__ic_bottom_nav_student_gray,
                    R.drawable.mars__ic_bottom_nav_student_colorful);
            bottomBar.setTabIcon(2, R.drawable.mars__ic_bottom_nav_teach_gray,
                    R.drawable.mars__ic_bottom_nav_teach_colorful);
            bottomBar.setTabIcon(3, R.drawable.mars__ic_bottom_nav_mine_gray,
                    R.drawable.mars__ic_bottom_nav_mine_colorful);
        } else if (AccountManager2.getInstance().getUserRole() == UserRole.SCHOOL) {
            // 驾校
            bottomBar.setTabIcon(0, R.drawable.mars__ic_bottom_nav_recruit_gray,
                    R.drawable.mars__ic_bottom_nav_recruit_colorful);
            bottomBar.setTabIcon(1, R.drawable.mars__ic_bottom_nav_mine_gray,
                    R.drawable.mars__ic_bottom_nav_mine_colorful);
        }
    }


    @Override
    public void initListeners() {
        bottomBar.setOnBtnClickListener(new MainBottomBarClickListener(this));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // 设置上部按钮
        topBarAdapter.setOnActionClickListener(new MainTopBarActionListener(this));
    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            Logger.i("tom", "acme id: " + AccountManager.getInstance().getCurrentUser().getCallalinId());
        }
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(logoutReceiver, filter);
        // setupTabs needs fragmentPagerAdapter, which setupViewPager created during initViews.
        setupTabs();
        topBarAdapter.setFragmentManager(getSupportFragmentManager());
        showPageTitle(0);
    }

    private void setupTabs() {
        HomeFragment homePager = new HomeFragment();
        homePager.setTitle("首页");

        StudentFragment studentPager = new StudentFragment();
        studentPager.setTitle("学员");

        TeachFragment teachPager = new TeachFragment();
        teachPager.setTitle("教学");


        MineFragment minePager = new MineFragment();
        minePager.setTitle("我的");

        // The order of these adds fixes page positions, which must match the icon indices in
        // setupBottomBar.
        if (AccountManager2.getInstance().getUserRole() == UserRole.COACH) {
            fragments.add(homePager);
            fragments.add(studentPager);
            fragments.add(teachPager);
            fragments.add(minePager);
        } else if (AccountManager2.getInstance().getUserRole() == UserRole.SCHOOL) {
            fragments.add(homePager);
            fragments.add(minePager);
        }
        // The same list is used by onActivityResult to forward results to every tab.
        fragmentPagerAdapter.setFragments(fragments);
        fragmentPagerAdapter.notifyDataSetChanged();
    }

    final void showPageTitle(int position) {
        // Page 0 always shows the app name and hides the action, whatever the fragment's own title
        // is.
        if (position == 0) {
            updateTopBar(getString(R.string.app_name), View.GONE);
        } else {
            String title = fragmentPagerAdapter.getPageTitle(position).toString();
            // The action shows only on the page titled "我的", which is position 3 for coaches and
            // position 1 for schools.
            updateTopBar(title, "我的".equals(title) ? View.VISIBLE : View.GONE);
        }
    }

    public void updateTopBar(String title, int topBarRightVisibility) {
        if (topBarAdapter != null) {
            topBarAdapter.setTitle(title);
        }
        topBarAdapter.setActionVisibility(topBarRightVisibility);
        topBarAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to all tab fragments regardless of request code.
        for (int i = 0; i < fragments.size(); i++) {
            MarsBaseFragment fragment = fragments.get(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoutReceiver != null) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(logoutReceiver);
        }
    }

    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After this screen finishes, LogoutActivity is started so the user is sent to log in
            // again.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                finish();
                Intent logoutIntent = new Intent(MainActivity.this, LogoutActivity.class);
                startActivity(logoutIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: a press at t stores t; a press at t+1500 is within 2000 ms and exits, while one
        // at t+2500 shows the toast again and stores the new time.
        if (current - lastBackPressTime > 2000) {
            MarsUiUtils.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 退出应用后杀死进程
            Intent intent = new Intent();
            // Sent on the local broadcast manager before exiting, so receivers registered for this
            // action can close first.
            intent.setAction(
                    "finish settled activity");
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            super.onBackPressed();
            // Killing the process ends the whole app, not only this activity.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected boolean hasTopBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the top bar's action view is handled here; it opens the settings screen.
            case R.id.mars__topbar_action_text_view:
                SettingActivity.start(this);
                break;
            default:
                break;
        }
    }
}
