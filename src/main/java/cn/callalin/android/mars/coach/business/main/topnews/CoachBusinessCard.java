/*
 * Builds a coach's own card from the current user and keeps it in step with that user.
 * onFinishInflate finds the child views, fills them once and wires the detail link. It then
 * registers userListener, so each login, failed login, profile update or logout reruns initData.
 * initData hides the whole card for non-coaches. Otherwise it hands a fresh
 * CoachBusinessCardInfoPresenter a model built from MarsUser, or null when logged out, and the
 * presenter writes into infoView.
 */
package cn.callalin.android.mars.coach.business.main.topnews;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.MicroDriverSchoolActivity;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;

/**
 * 首页热点条幅里面的名片
 */
public class CoachBusinessCard extends RelativeLayout implements PresenterView {
    public TextView detailView;
    public CoachBusinessCardInfoView infoView;

    /**
     * Every user event simply rebuilds the card from the manager's current state rather than from
     * the callback argument.
     */
    public MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginFailed() {
            initData();
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            initData();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {
            initData();
        }

        @Override
        public void onLogout(@Nullable MarsUser user) {
            initData();
        }
    };

    public static CoachBusinessCard newInstance(Context context) {
        return (CoachBusinessCard) ViewInflater.inflate(context, R.layout.mars__view_coach_business_card);
    }

    /**
     * Same layout as the context variant, but inflated against the given container.
     */
    public static CoachBusinessCard newInstance(ViewGroup container) {
        return (CoachBusinessCard) ViewInflater.inflateWithParent(container, R.layout.mars__view_coach_business_card);
    }

    public CoachBusinessCard(Context context) {
        super(context);
    }

    public CoachBusinessCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initData();
        setupClickListener();
        // Registered after the first fill, so the initial content does not wait for a user event.
        MarsUserManager.getInstance().addListener(userListener);
    }

    @Override
    public View getView() {
        return this;
    }

    private void setupClickListener() {
        detailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时先登录
                // 登录后，跳转到微校，用来编辑名片详情
                if (MarsUserManager.getInstance().isLoggedIn()) {
                    // Launched from whichever activity the config reports as current, not from
                    // this view's context.
                    MicroDriverSchoolActivity.Companion.launch(CallalinConfig.getCurrentActivity());
                    LogHelper.logMessage("编辑名片-咨询详情页");
                } else {
                    MarsUserManager.getInstance().login();
                }
            }
        });
    }

    private void initView() {
        detailView = (TextView) findViewById(R.id.detail_view);
        infoView = (CoachBusinessCardInfoView) findViewById(R.id.info_view);
    }

    /**
     * Resets to visible first, so a card hidden for a non-coach shows again when a later user is a
     * coach.
     */
    private void initData() {
        if (getContext() == null) {
            return;
        }
        setVisibility(VISIBLE);
        if (MarsUserManager.getInstance().isNotCoach()) {
            // 不是教练时不显示名片
            setVisibility(GONE);
            return;
        }
        // A new presenter on each run; binding null selects its logged-out layout with login
        // buttons.
        CoachBusinessCardInfoPresenter presenter = new CoachBusinessCardInfoPresenter(infoView);
        if (MarsUserManager.getInstance().isLoggedIn()) {
            MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
            CoachBusinessCardInfoModel model = new CoachBusinessCardInfoModel();
            model.setAvatar(marsUser.getAvatar());
            // Name gets a fixed suffix and price a yuan sign prefix, e.g. a price of 200 shows as
            // "￥200".
            model.setName(marsUser.getName() + " 教练");
            model.setPrice("￥" + marsUser.getPrice());
            model.setSchool(marsUser.getJiaxiaoName());
            model.setButtonAction("学车咨询");
            presenter.bind(model);
        } else {
            presenter.bind(null);
        }
    }
}
