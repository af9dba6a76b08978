/*
 * Binds one menu entry's model to a MenuItemView: it sets the label, icon and badge, wires the
 * click, and for the entry labelled 教练排行 requests the coach's city rank through
 * BackgroundExecutor. Two fixed name lists decide which clicks need a logged-in user and which are
 * logged. The item named 卖保险 opens a fixed share URL built from the current coach's name and ids;
 * other items open their action or fire their advert statistic. The 学员询价 badge depends on the
 * shared RedPointStateManager flag, which a logged-in click clears and a user-info update sets
 * again.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import image.ImageLoader;
import cn.callalin.android.mars.refactor.business.explore.model.MenuItemModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MenuItemView;
import cn.callalin.android.mars.refactor.business.home.RedPointStateManager;
import cn.callalin.android.mars.refactor.business.offer.http.GetRedDotApi;
import cn.callalin.android.mars.refactor.business.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MenuItemPresenter extends BasePresenter<MenuItemView, MenuItemModel> {
    // Items that can only be opened by a logged-in user
    private List<String> loginItemNames = new ArrayList<>();
    // Items whose clicks are logged as enrollment page events
    private List<String> guideItemNames = new ArrayList<>();
    /**
     * Sets the shared red-point flag again when user info changes, so the next bind of the 学员询价
     * item asks the server for its badge; the other callbacks do nothing. bindItem registers it
     * with MarsUserManager.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoggedIn(@NonNull MarsUser marsUser) {
        }

        @Override
        public void onLoggedOut(@NonNull MarsUser marsUser) {
        }

        @Override
        public void onUserInfoUpdated(@NonNull MarsUser marsUser) {
            RedPointStateManager.getInstance().setVisible(true);
        }

        @Override
        public void onLoginCancelled() {

        }
    };

    public MenuItemPresenter(MenuItemView view) {
        super(view);
    }

    @Override
    public void bind(MenuItemModel model) {
        bindItem(model);
    }

    /**
     * A null item empties the view and returns right after the name lists and listener are set up.
     * Everything after the Activity check runs only when the view's context is a live Activity or
     * is not an Activity at all.
     */
    public void bindItem(final MenuItemModel item) {
        loginItemNames.add("招生模版");
        loginItemNames.add("招生活动");
        loginItemNames.add("招生名片");
        loginItemNames.add("签到");
        loginItemNames.add("卖保险");
        guideItemNames.add("招生指南");
        guideItemNames.add("教练排名");
        guideItemNames.add("招生名片");
        guideItemNames.add("招生活动");
        guideItemNames.add("签到");
        MarsUserManager.getInstance().addListener(userListener);
        if (item == null) {
            view.removeAllViews();
            return;
        } else {
            // Ranking number and image start hidden for every item; only a successful 教练排行 request
            // below shows them.
            view.getRankingNum().setVisibility(View.GONE);
            view.getRankingImage().setVisibility(View.GONE);
        }
        // An empty name leaves the label's current text, and that text is what reportGuideClick
        // and the 教练排行 check read.
        if (!StringUtils.isEmpty(item.getName())) {
            view.getText().setText(item.getName());
        }

        // When the Activity is finishing or destroyed, image loading is skipped, and so is the
        // rest of the binding, including the click handler.
        if (view.getContext() instanceof Activity) {
            Activity context = (Activity) view.getContext();
            if (context == null || context.isFinishing()) {
                return;
            }
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
                return;
            }
        }
        if (!StringUtils.isEmpty(item.getImageUrl())) {
            ImageLoader.displayImage(view.getIcon(), item.getImageUrl(), -1);
        } else {
            view.getIcon().setImageResource(item.getResId());
        }

        // The 学员询价 badge is set only while the shared flag is on and the server reports a count
        // above zero; every other item shows its badge resource directly.
        if (isInquiryItem(item)) {
            if (RedPointStateManager.getInstance().isVisible()) {
                loadBadgeImage(view, item);
            }
        } else {
            view.getBadge().setImageResource(item.getBadgeResId());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the badge here affects only this view; the shared flag is cleared further
                // down, and only for a logged-in user.
                if (isInquiryItem(item)) {
                    view.getBadge().setVisibility(View.INVISIBLE);
                }
                reportGuideClick();
                // For a name in loginItemNames with no user logged in, the click only starts login
                // and none of the navigation below runs.
                if (loginItemNames.contains(item.getName()) && !MarsUserManager.getInstance().isLogin()) {
                    MarsUserManager.getInstance().login();
                } else {
                    // The coach name is URL-encoded as UTF-8, while the coach id and account id
                    // are appended as they are. After this URL opens, the checks below still run,
                    // so the item's action or advert statistic can fire as well.
                    if ("卖保险".equals(item.getName())) {
                        StringBuilder builder = new StringBuilder("http://share.example/activity.example/jiaolianbaodian-baoguo?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-baoguo&placeKey=jiaolianbaodian-baoguo");
                        MarsUser user = MarsUserManager.getInstance().getMarsUser();
                        try {
                            builder.append("&coachName=").append(URLEncoder.encode(user.getName(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        builder.append("&coachId=").append(user.getCoachId());
                        builder.append("&callalinId=").append(AccountManager.getInstance().getCurrentUser().getCallalinId());
                        UrlRouter.navigate(view.getContext(), builder.toString());
                    }
                    if ("学员询价".equals(item.getName())) {
                        if (MarsUserManager.getInstance().isLogin()) {
                            RedPointStateManager.getInstance().setVisible(false);
                        }
                    }
                    // Items with an advert context only report the click statistic and are not
                    // navigated here; the others navigate to their action when it is not empty.
                    if (item.getAdvertContext() == null) {
                        if (!StringUtils.isEmpty(item.getAction())) {
                            UrlRouter.navigate(item.getAction());
                        }
                    } else {
                        item.getAdvertContext().fireClickStatistic();
                    }
                }
            }
        });
        // The check reads the label text, not the model. The request asks for the city ranking,
        // page 1 with 20 entries, and runs through BackgroundExecutor.
        if ("教练排行".equals(TextViewUtils.getText(view.getText()))) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final CoachRankingList rankingList = new CoachRankingApi().getRankingList(RankType.CITY, 1, 20);
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Both ranking views are shown once the request returns, even when
                                // no number follows; a number is written only for a rank above
                                // zero, e.g. 37 shows 37.
                                view.getRankingNum().setVisibility(View.VISIBLE);
                                view.getRankingImage().setVisibility(View.VISIBLE);
                                if (rankingList.getMyRank() != null && rankingList.getMyRank().getRankNum() > 0) {
                                    long rankNum = rankingList.getMyRank().getRankNum();
                                    // Ranks of 1000 and above are shown as 999
                                    if (rankNum < 1000) {
                                        view.getRankingNum().setText(String.valueOf(rankNum));
                                    } else if (rankNum >= 1000) {
                                        view.getRankingNum().setText("999");
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failed request is only printed, so the ranking views stay hidden.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Logs a click only for labels in guideItemNames, adding a fixed suffix to the label; e.g. the
     * label 签到 logs 签到-招生页.
     */
    private void reportGuideClick() {
        String name = TextViewUtils.getText(view.getText());
        if (guideItemNames.contains(name)) {
            LogHelper.onEvent(name + "-招生页");
        }
    }

    private boolean isInquiryItem(MenuItemModel model) {
        return "学员询价".equals(model.getName());
    }

    /**
     * Queries the red-dot count through BackgroundExecutor and posts the badge resource back only
     * when the count is above zero; a zero count leaves the badge as it was.
     */
    private void loadBadgeImage(final MenuItemView itemView, final MenuItemModel item) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean hasOrder = new GetRedDotApi().getRedDotCount() > 0;
                if (hasOrder) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            itemView.getBadge().setImageResource(item.getBadgeResId());
                        }
                    });
                }
            }
        });
    }
}
