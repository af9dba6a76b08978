/*
 * Shows two welfare tabs, "赚钱" and "领金币". Their custom bar views display a status, which starts as
 * "未登录" and becomes the user's money and coin totals after a summary load. The page also has a
 * ticker that slides through earning messages every five seconds. onInflated, and later a login,
 * start both network loads. The message load restarts the self-rescheduling RotateAnimRunnable,
 * which runs until the fragment is detached or onDestroy removes it.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.settings.http.MySettingJifenSummaryApi;
import cn.callalin.android.mars.refactor.business.settings.model.MySettingJifenSummaryModel;
import cn.callalin.android.mars.refactor.business.welfare.fragment.WelfareGainCoinsFragment;
import cn.callalin.android.mars.coach.business.welfare.fragment.WelfareMakeMoneyFragment;
import cn.callalin.android.mars.refactor.business.welfare.http.WelfareEarnListApi;
import cn.callalin.android.mars.refactor.business.welfare.mvp.model.WelfareTabBarModel;
import cn.callalin.android.mars.refactor.business.welfare.mvp.presenter.WelfareTabBarPresenter;
import cn.callalin.android.mars.refactor.business.welfare.mvp.view.WelfareTabBarView;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.view.GuideView;
import app.tabs.TabFragment;
import app.tabs.TabInfo;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class WelfareTabFragment extends TabFragment {

    /**
     * The bars are inflated from the application context during field initialisation, before
     * onCreate. Each presenter below drives one of them.
     */
    private WelfareTabBarView earnMoneyBarView = WelfareTabBarView.inflate(CallalinConfig.getContext());
    private WelfareTabBarView coinsBarView = WelfareTabBarView.inflate(CallalinConfig.getContext());

    private WelfareTabBarPresenter earnMoneyPresenter = new WelfareTabBarPresenter(earnMoneyBarView);
    private WelfareTabBarPresenter coinsPresenter = new WelfareTabBarPresenter(coinsBarView);

    private FrameLayout messageContainer;
    /**
     * Replaced whole by each successful message fetch; an empty list leaves the ticker idle while
     * it keeps rescheduling.
     */
    private List<String> dynamicMessageList = new ArrayList<>();

    private RotateAnimRunnable rotateRunnable = new RotateAnimRunnable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOffscreenLimit(2);
    }

    /**
     * 显示“领金币”功能坐标
     *
     * @param onDismissListener OnDismissListener
     */
    public void showGuide(final GuideView.OnDismissListener onDismissListener) {
        // Same deferral as for the teaching page: the guide is shown on the next layout pass, and
        // only if the fragment is not hidden then.
        if (isInLayout()) {
            showCoinGuide(onDismissListener);
        } else {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!isHidden()) {
                        showCoinGuide(onDismissListener);
                    }
                }
            });
        }
    }

    private void showCoinGuide(GuideView.OnDismissListener onDismissListener) {
        GuideView guideView = new GuideView(getContext());
        guideView.setOnDismissListener(onDismissListener);
        // findTabById depends on the tab id "领金币" given in buildTabs, so the two strings must
        // match for the lookup to find the tab.
        guideView.show(getActivity(), findTabById("领金币").getView(), "点我赚取更多金币", -DimenUtils.dp2px(60), 0, DimenUtils.dp2px(30));
        MarsPreferences.setGuideShowed("WelfareTab_Coin", true);
    }

    @Override
    public List<TabInfo> getTabInfos() {
        // These placeholders stay until loadUserSummary succeeds and replaces them with amounts.
        earnMoneyPresenter.showTabBar(createBarModel("赚钱", "未登录"));
        coinsPresenter.showTabBar(createBarModel("领金币", "未登录"));

        return buildTabs(earnMoneyBarView, coinsBarView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_welfare;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        initView();
        initData();

        MarsUserManager.getInstance().addListener(marsUserListener);
    }

    private WelfareTabBarModel createBarModel(String title, String status) {
        return new WelfareTabBarModel(title, status);
    }

    private List<TabInfo> buildTabs(WelfareTabBarView earnMoney, WelfareTabBarView coins) {
        List<TabInfo> models = new ArrayList<>();
        models.add(new TabInfo(new PagerSlidingTabStrip.Tab("赚钱", earnMoney), WelfareMakeMoneyFragment.class, null));
        models.add(new TabInfo(new PagerSlidingTabStrip.Tab("领金币", coins), WelfareGainCoinsFragment.class, null));
        return models;
    }

    private void initData() {
        if (MarsUserManager.getInstance().isLogin()) {
            loadUserSummary();
        }
        // 加载 动态消息
        loadDynamicMessages();
    }

    private void loadUserSummary() {
        // This checks login again and also requires the coach role, so other roles keep the "未登录"
        // placeholders.
        if (MarsUserManager.getInstance().isLogin()
                && MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.COACH) {
            HttpApiHelper.execute(new HttpCallback<MySettingJifenSummaryModel>() {
                @Override
                public MySettingJifenSummaryModel request() throws Exception {
                    return loadJifenSummary();
                }

                @Override
                public void onSuccess(MySettingJifenSummaryModel summaryModel) {
                    showSummary(summaryModel);
                }

                public MySettingJifenSummaryModel loadJifenSummary() throws Exception {
                    return new MySettingJifenSummaryApi().loadJifenSummary();
                }

                public void showSummary(MySettingJifenSummaryModel summaryModel) {
                    // The amounts get unit suffixes; for example, a coin count of 30 shows as
                    // "30个".
                    earnMoneyPresenter.showTabBar(createBarModel("赚钱", String.valueOf(summaryModel.getMoney()) + "元"));
                    coinsPresenter.showTabBar(createBarModel("领金币", String.valueOf(summaryModel.getCoin()) + "个"));
                }
            });
        }
    }

    private void loadDynamicMessages() {
        HttpApiHelper.execute(new HttpCallback<List<String>>() {
            @Override
            public List<String> request() throws Exception {
                return loadEarnList();
            }

            @Override
            public void onSuccess(List<String> strings) {
                showMessages(strings);
            }

            public List<String> loadEarnList() throws Exception {
                return new WelfareEarnListApi().fetchEarnInfoList();
            }

            public void showMessages(List<String> strings) {
                // Removing pending runs before posting keeps a single rescheduling chain when
                // messages load again, for example after a login calls initData.
                dynamicMessageList = strings;
                UiThreadUtils.getHandler().removeCallbacks(rotateRunnable);
                UiThreadUtils.runOnUiThread(rotateRunnable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker loop so it does not outlive the fragment.
        UiThreadUtils.getHandler().removeCallbacks(rotateRunnable);
    }

    private void initView() {
        messageContainer = (FrameLayout) findViewById(R.id.dynamic_message_list);
    }

    private class RotateAnimRunnable implements Runnable {

        /**
         * Increases with each message shown, and the modulo wraps it. With three messages the
         * order is 0, 1, 2, 0, and so on.
         */
        private int index = 0;
        private View outgoingView;
        private TextView incomingView;

        @Override
        public void run() {
            // Returning without posting again ends the chain once the fragment is detached.
            if (!isAdded()) {
                return;
            }
            if (dynamicMessageList.size() > 0) {
                // The first child is the visible message. The last child is pushed down by the
                // container's height and then slides up to replace it.
                outgoingView = messageContainer.getChildAt(0);
                incomingView = (TextView) messageContainer
                        .getChildAt(messageContainer.getChildCount() - 1);
                incomingView.setTranslationY(messageContainer.getHeight());
                String message = dynamicMessageList.get((index++)
                        % dynamicMessageList.size());
                incomingView.setText(message);
                animateMessages();
            }
            // Reposted every 5000 ms, even with an empty list; each 1000 ms animation finishes
            // well before the next run.
            UiThreadUtils.postDelayed(this, 5000);
        }

        private void animateMessages() {
            // outgoingView 动画，向上移动，除开屏幕范围。移动到末端时，把该元素移动到最后面
            outgoingView.animate().setDuration(1000)
                    .translationY(-outgoingView.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After the outgoing view is re-added at the end, it becomes the last
                            // child that the next run loads and slides in.
                            messageContainer.removeView(outgoingView);
                            messageContainer.addView(outgoingView);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).start();
            // incomingView 动画，从 messageContainer 末端，向上移动一个可视区域的距离
            incomingView.animate().setDuration(1000).translationY(0).start();
        }
    }

    private MarsUserListener marsUserListener = new MarsUserListener() {

        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // initData starts both network loads, and this is skipped while the fragment is
            // detached.
            if (isAdded()) {
                initData();
            }
        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onLogout(@Nullable MarsUser marsUser) {

        }
    };
}
