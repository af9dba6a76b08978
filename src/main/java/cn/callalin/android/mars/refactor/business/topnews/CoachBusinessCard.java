/*
 * Coach business card that shows either the logged-in user's profile or a login prompt, and hides
 * itself for jiaxiao users. After inflation it finds its children, renders once through initData,
 * wires the edit button and registers userListener with the MarsUserManager singleton. Every
 * login, cancelled login, user update or user change re-runs initData. initData builds a
 * CoachBusinessCardInfoModel from the MarsUser and hands it to a new
 * CoachBusinessCardInfoPresenter, or hands over null when logged out.
 */
package cn.callalin.android.mars.refactor.business.topnews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.coach.activity.MicroDriverSchoolActivity;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachBusinessCard extends RelativeLayout implements MvpView {

    private CoachBusinessCardInfoView coachInfoView;
    private TextView editCardButton;

    /**
     * All four callbacks simply re-render, so the card follows whatever state MarsUserManager
     * reports after the event.
     */
    MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            initData();
        }

        @Override
        public void onLoginCancelled() {
            initData();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {
            initData();
        }

        @Override
        public void onUserChanged(@Nullable MarsUser user) {
            initData();
        }
    };

    public CoachBusinessCard(Context context) {
        super(context);
    }

    public CoachBusinessCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachBusinessCard inflateFromParent(ViewGroup parent) {
        return (CoachBusinessCard) ViewUtils.inflate(parent, R.layout.mars__coach_business_card);
    }

    public static CoachBusinessCard inflate(Context context) {
        return (CoachBusinessCard) ViewUtils.inflate(context, R.layout.mars__coach_business_card);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because initData and initEditButton use coachInfoView and
        // editCardButton, which stay null until they are found.
        initView();
        initData();
        initEditButton();
        // The listener is added after the first render, so later user events refresh a card that
        // is already filled.
        MarsUserManager.getInstance().addListener(userListener);
    }

    private void initView() {
        editCardButton = (TextView) findViewById(R.id.edit_card);
        coachInfoView = (CoachBusinessCardInfoView) findViewById(R.id.coach_info);
    }

    private void initEditButton() {
        editCardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open MicroDriverSchoolActivity from the current activity. Others
                // are sent to login, and a successful login then refreshes the card through
                // userListener.
                if (MarsUserManager.getInstance().isLoggedIn()) {
                    MicroDriverSchoolActivity.launcher.start(CallalinConfig.getCurrentActivity());
                    LogHelper.logWithDefaultGroup("编辑名片-咨询详情页");
                } else {
                    MarsUserManager.getInstance().login();
                }
            }
        });
    }

    private void initData() {
        if (getContext() == null) {
            return;
        }
        // Resetting to VISIBLE first lets a card hidden for a jiaxiao user reappear once the user
        // changes to another account.
        setVisibility(VISIBLE);
        if (MarsUserManager.getInstance().isJiaxiaoUser()) {
            setVisibility(GONE);
        } else {
            // A new presenter is built on every render, each one wrapping the same coachInfoView.
            CoachBusinessCardInfoPresenter coachInfoPresenter = new CoachBusinessCardInfoPresenter(coachInfoView);
            if (MarsUserManager.getInstance().isLoggedIn()) {
                MarsUser user = MarsUserManager.getInstance().getUser();
                CoachBusinessCardInfoModel model = new CoachBusinessCardInfoModel();
                model.setAvatar(user.getAvatar());
                // A name X becomes "X 教练", and a price of 120 becomes "￥120" on the next line.
                model.setName(user.getName() + " 教练");
                model.setPrice("￥" + user.getPrice());
                model.setSchool(user.getJiaxiaoName());
                model.setButtonAction("学车咨询");
                coachInfoPresenter.showModel(model);
            } else {
                coachInfoPresenter.showModel(null);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
