/*
 * Builds the home page: an embedded article list, a rotating ticker of short messages, a coach
 * ranking card, a community card with member and topic counts, a topic card and an advert strip.
 * Three of the loads, the ticker, the ranking and the community data, run only when MarsManager
 * reports the coach role. Each request goes through HttpApiHelper, and its success callback checks
 * isAdded before touching views. initView binds the views, onBeforeLoad registers a login listener
 * and the community click handler, and onStartLoading starts every load. The ticker is a
 * self-reposting Runnable on the main thread that is removed in onDestroyView.
 */
package cn.callalin.android.mars.refactor.business.home;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.home.mvp.model.HomeCoachRankingListModel;
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeCoachRankingContainerPresenter;
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.HomeTopicPresenter;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeCoachRankingContainerView;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeTopicView;
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.main.ranking.RankType;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.refactor.http.MarsApi;
import cn.callalin.android.mars.saturn.CheyouquanDataManager;
import cn.callalin.android.mars.saturn.adapter.KaoyouquanUserAdapter;
import cn.callalin.android.mars.saturn.api.JiaXiaoUserApi;
import cn.callalin.android.mars.saturn.model.CheyouQuanData;
import cn.callalin.android.mars.saturn.model.NewJoinUserJsonData;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import article.ArticleListFragment;
import cn.callalin.android.saturn.newly.channel.activities.ChannelDetailActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends MarsNoneLoadFragment {
    /**
     * Made visible in onStartLoading only for the coach role; otherwise its visibility is not
     * changed here.
     */
    private LinearLayout coachOnlyLayout;

    private LinearLayoutHAverageWListView userListView;
    private TextView tvKaoyouquan;
    private TextView topicCountView;
    private TextView userCountView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View cheyouquanRoot;

    private View dynamicMessageContainer;
    private FrameLayout dynamicMessageListView;
    private AdView adView;

    /**
     * A single runnable instance is reused for every ticker step, so onDestroyView can remove that
     * same object from the main-thread queue.
     */
    private RotateAnimRunnable rotateAnimRunnable = new RotateAnimRunnable();
    /**
     * Starts empty and is replaced by the server's list; RotateAnimRunnable reads it on every
     * step.
     */
    private List<String> dynamicMessageList = new ArrayList<>();

    /**
     * Only a successful login does anything here: a non-coach login finishes the host activity,
     * and the coach ranking is reloaded if the fragment is still added.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onLogout(@NonNull MarsUser user) {
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (user.getRole() != UserRole.COACH && isAdded()) {
                getActivity().finish();
            }

            if (isAdded()) {
                loadCoachRanking();
            }
        }
    };

    @Override
    public String getStatName() {
        return "首页";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__fragment_home_page;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        coachOnlyLayout = (LinearLayout) findViewById(R.id.layout_only_coach_show);

        adView = (AdView) findViewById(R.id.advert_view);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.mars__primary_color),
                getResources().getColor(R.color.mars__assist_color),
                getResources().getColor(R.color.mars__primary_color),
                getResources().getColor(R.color.mars__assist_warning_color));
        swipeRefreshLayout.setEnabled(false);

        tvKaoyouquan = (TextView) findViewById(R.id.tv_kao_you_quan);
        topicCountView = (TextView) findViewById(R.id.tv_kaoyouquan_topic_count);
        userCountView = (TextView) findViewById(R.id.tv_kaoyouquan_user_count);
        userListView = (LinearLayoutHAverageWListView) findViewById(R.id.lv_kaoyouquan_user);
        cheyouquanRoot = findViewById(R.id.cheyouquan_root);

        dynamicMessageContainer = findViewById(R.id.dynamic_message_container);
        dynamicMessageListView = (FrameLayout) findViewById(R.id.dynamic_message_list);
    }

    public void onInitData(Bundle iniParam) {

    }

    @Override
    public void onBeforeLoad() {
        // Registering before onStartLoading means a later login success can reload the coach
        // ranking.
        MarsUserManager.getInstance().addListener(userListener);
        cheyouquanRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the same 2028 value that loadCheyouquan and
                // SaturnFragment use, without entering the channel home, and logs the tap under
                // the same event name that ExploreLogHelper uses.
                ChannelDetailActivity.ChannelDetailParams params = new ChannelDetailActivity.ChannelDetailParams(2028L);
                params.setEnterChannelHome(false);
                ChannelDetailActivity.start(getContext(), params);

                LogHelper.logEvent("jiaxiaozhijia", "首页-教练之家");
            }
        });
    }

    @Override
    public void onStartLoading() {
        ArticleListFragment detailFragment = ArticleListFragment.newInstance("教练头条");
        // The article list is replaced, not added, so running this again swaps in a new instance
        // instead of stacking a second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_article, detailFragment)
                .commitAllowingStateLoss();

        // The role is read at start time; a user who is not a coach leaves coachOnlyLayout and the
        // community card untouched and skips loadCheyouquan.
        if (MarsManager.getInstance().getUserRole().equals(UserRole.COACH)) {
            coachOnlyLayout.setVisibility(View.VISIBLE);

            loadCheyouquan();
        }

        loadDynamicMessages();
        loadCoachRanking();

        // Passes 140 as the advert id and 400 as the item scroll duration in milliseconds.
        loadAd2(140, 400);
    }

    private void loadCoachRanking() {
        // The role is checked again here because this method is also called from the login
        // listener, after the role may have changed.
        if (MarsManager.getInstance().getUserRole().equals(UserRole.COACH)) {
            HttpApiHelper.execute(new HttpCallback<List<CoachRankingModel>>(false) {
                @Override
                public List<CoachRankingModel> request() throws Exception {
                    // Requests the city ranking with arguments 0 and 3 and keeps only its item
                    // list.
                    return new CoachRankingApi().getCoachRankingList(RankType.CITY, 0, 3).getItemList();
                }

                @Override
                public void onSuccess(List<CoachRankingModel> data) {
                    if (isAdded()) {
                        // The container is looked up and a new presenter is built on each success,
                        // so repeated loads rebind the same view with the latest list.
                        HomeCoachRankingContainerView containerView = (HomeCoachRankingContainerView) findViewById(R.id.home_coach_ranking);
                        containerView.setVisibility(View.VISIBLE);

                        HomeCoachRankingListModel model = new HomeCoachRankingListModel();
                        model.setList(data);

                        HomeCoachRankingContainerPresenter presenter = new HomeCoachRankingContainerPresenter(containerView);
                        presenter.bindList(model);
                    }
                }
            });
        }

    }

    private void loadDynamicMessages() {
        if (MarsManager.getInstance().getUserRole().equals(UserRole.COACH)) {
            HttpApiHelper.execute(new HttpCallback<List<String>>(false) {
                @Override
                public List<String> request() throws Exception {
                    return new MarsApi().getDynamicMessages();
                }

                @Override
                public void onSuccess(List<String> data) {
                    // An empty reply keeps the previous list; a single message is stored but does
                    // not show the ticker, which needs at least two.
                    if (isAdded() && data.size() != 0) {
                        dynamicMessageList = data;
                        if (dynamicMessageList.size() >= 2) {
                            dynamicMessageContainer.setVisibility(View.VISIBLE);
                            // Posting starts the loop, and run reposts itself from then on.
                            MainThreadUtils.post(rotateAnimRunnable);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each step slides the current first child of dynamicMessageListView up out of view and slides
     * a new TextView in from below over 1000 ms, then schedules the next step 3000 ms later. index
     * counts the messages shown and picks them in turn: with three messages, steps 0, 1, 2 and 3
     * show messages 0, 1, 2 and 0.
     */
    private class RotateAnimRunnable implements Runnable {
        private TextView messageTextView;
        private View previousMessageView;
        private int index = 0;

        @Override
        public void run() {
            // Returning without reposting ends the loop once the fragment is detached.
            if (!isAdded()) {
                return;
            }

            // With fewer than two messages nothing is drawn, but the runnable still reposts, so it
            // starts drawing once the list holds two or more.
            if (dynamicMessageList.size() >= 2) {
                if (dynamicMessageListView.getChildCount() > 1) {
                    // Children past index 0 are left from a step whose out-animation has not yet
                    // removed them; clearing them keeps at most one outgoing and one incoming
                    // message in the frame.
                    dynamicMessageListView.removeViews(1, dynamicMessageListView.getChildCount() - 1);
                }

                previousMessageView = dynamicMessageListView.getChildAt(0);

                messageTextView = new TextView(getContext());
                // The new view takes the frame's height and starts shifted down by that height,
                // just below the visible area, so animateOut can slide it to 0.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dynamicMessageListView.getHeight());
                messageTextView.setLayoutParams(params);
                messageTextView.setTextSize(14);
                messageTextView.setTextColor(0xff666666);
                messageTextView.setGravity(Gravity.CENTER_VERTICAL);
                messageTextView.setTranslationY(dynamicMessageListView.getHeight());
                // The modulo wraps the running index to the current list size, which still works
                // if the list is replaced by a shorter one.
                messageTextView.setText(dynamicMessageList.get(index++ % dynamicMessageList.size()));

                dynamicMessageListView.addView(messageTextView);

                animateOut();
            }

            MainThreadUtils.postDelayed(this, 3000);
        }

        private void animateOut() {
            // On the first step the frame may have no child, in which case getChildAt(0) is null
            // and only the incoming message animates.
            if (previousMessageView != null) {
                previousMessageView.animate()
                        .setDuration(1000)
                        .translationY(-previousMessageView.getHeight())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Removing the outgoing view after its slide leaves the incoming
                                // message as child 0 for the next step.
                                dynamicMessageListView.removeView(previousMessageView);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .start();
            }

            // Runs alongside the outgoing slide, so both messages move together over the same 1000
            // ms.
            messageTextView.animate()
                    .setDuration(1000)
                    .translationY(0)
                    .start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isAdded can still be true after the view is destroyed, for example while the fragment
        // sits in the back stack, so the check in run alone would not stop the loop.
        MainThreadUtils.removeCallbacks(rotateAnimRunnable);
    }

    /**
     * Starts two independent requests for the 2028 community: member and topic counts with avatars
     * through CheyouquanDataManager, and topic data through JiaXiaoUserApi. Either can finish
     * first, and each fills only its own views.
     */
    public void loadCheyouquan() {
        new CheyouquanDataManager().loadJoinUsers(2028, new CheyouquanDataManager.Callback() {
            @Override
            public void onSuccess(NewJoinUserJsonData topicResult, List<String> userAvatarList) {
                if (isAdded()) {
                    // count
                    BigDecimal unit = new BigDecimal(10000);
                    // Counts are shown in units of ten thousand with one decimal, rounded half up:
                    // 123456 becomes 12.3 and 500 becomes 0.1.
                    BigDecimal userCount = new BigDecimal(topicResult.getMemberCount()).divide(unit, 1, BigDecimal.ROUND_HALF_UP);
                    // A count under 500 rounds to 0.0 and is rescaled so it shows as 0: for
                    // example 300 gives 0.03, then 0.0, then 0.
                    if (userCount.floatValue() == 0) {
                        userCount = userCount.setScale(0, BigDecimal.ROUND_HALF_UP);
                    }
                    BigDecimal topicCount = new BigDecimal(topicResult.getTopicCount()).divide(unit, 1, BigDecimal.ROUND_HALF_UP);
                    if (topicCount.floatValue() == 0) {
                        topicCount = topicCount.setScale(0, BigDecimal.ROUND_HALF_UP);
                    }

                    // render
                    tvKaoyouquan.setText(R.string.mars__cheyouquan);
                    topicCountView.setText(buildCountText("话题：", topicCount));
                    userCountView.setText(buildCountText("教练：", userCount));

                    KaoyouquanUserAdapter adapter = new KaoyouquanUserAdapter(getContext());
                    adapter.setData(userAvatarList);
                    userListView.setAdapter(adapter);

                    // The card is shown only after the counts and avatars are in place.
                    cheyouquanRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                // On failure the whole card is hidden.
                cheyouquanRoot.setVisibility(View.GONE);
            }
        });

        HttpApiHelper.execute(new HttpCallback<CheyouQuanData>(false) {
            @Override
            public CheyouQuanData request() throws Exception {
                return new JiaXiaoUserApi().getCheyouQuanData(String.valueOf(2028));
            }

            @Override
            public void onSuccess(CheyouQuanData result) {
                onTopicLoaded(result);
            }

            private void onTopicLoaded(CheyouQuanData result) {
                if (isAdded()) {
                    HomeTopicView topicView = (HomeTopicView) findViewById(R.id.home_topic);
                    HomeTopicPresenter topicPresenter = new HomeTopicPresenter(topicView);
                    // A fresh presenter binds the topic from the response each time this loads.
                    topicPresenter.bindTopic(result.getTopic());
                }
            }
        });

    }

    /**
     * Joins prefix, count and unit suffix, then colours from offset 3 to the end, which relies on
     * a three-character prefix: for both prefixes used here followed by 12.3, the span covers the
     * number and the suffix but not the prefix.
     */
    private CharSequence buildCountText(String prefix, BigDecimal count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix)
                .append(count.toString())
                .append("万");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mars__primary_color)),
                3, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Loads a looping advert strip for adId whose items scroll over duration milliseconds, showing
     * adView on success and hiding it on error.
     */
    public void loadAd2(int adId, int duration) {
        AdOptions.Builder builder = new AdOptions.Builder(adId);
        builder.setAdItemScrollDurationMs(duration);
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandler) {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onAdDismiss() {
            }
        });
        // A second advert, id 124, is loaded against the fragment itself with no listener, so its
        // result does not change adView's visibility.
        AdManager.getInstance().loadAd(this, new AdOptions.Builder(124).build(), null);
    }
}
