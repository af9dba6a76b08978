/*
 * Shows the driving school's own account page: avatar, school name, wallet balance, and rows that
 * open admission info, comment management, the question page, invite sharing, settings, school
 * verification and the wallet. After inflation, onInflated finds the views, attaches one shared
 * click listener and calls initData. initData fills the profile from MarsUserManager at once, then
 * fetches the school data and the wallet balance. The loading flag stops a second fetch while the
 * school request runs, and loaded records that school data was kept, which setUserVisibleHint
 * checks before it retries.
 */
package cn.callalin.android.mars.school.business.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.my.activity.CommentActivity;
import cn.callalin.android.mars.coach.business.my.activity.SettingActivity;
import cn.callalin.android.mars.refactor.business.microschool.activity.AdmissionInfoActivity;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.mars.school.business.verify.SchoolVerifyInfoActivity;
import cn.callalin.android.share.refactor.ShareManager;
import wallet.WalletUtils;
import cn.callalin.android.wallet.model.WalletInfo;

import action.ActionManager;

import fragment.BaseFragment;

/**
 * 驾校的“我”
 *
 */
public class MyFragment extends BaseFragment {
    /**
     * These references stay null until initView runs from onInflated. setUserVisibleHint treats a
     * non-null avatarView as the sign that the views exist.
     */
    private CallalinImageView avatarView/*头像*/;
    private TextView schoolNameView/*驾校名*/;
    private TextView walletBalanceView;

    private View walletLayout;
    private View schoolInfoLayout;
    private View manageInformationLayout/*招生信息管理*/,
            manageCommentLayout/*学员点评管理*/,
            manageQuestionLayout/*学员问答管理*/,
            inviteCoachLayout/*邀请教练*/,
            inviteStudentLayout/*邀请学员*/,
            settingLayout/*设置*/;

    /**
     * Set only by saveSchoolData. It stays null until a request succeeds while the fragment is
     * added, and while it is null a tap on the question row only logs.
     */
    private SchoolData schoolData;

    /**
     * One listener serves every row. It tells the rows apart by comparing the clicked view with
     * the stored fields by reference, so a row acts only if it is both registered in
     * setClickListeners and matched here. Branches with a LogHelper call record a labelled event
     * after starting their page or share.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == manageInformationLayout) {
                // 招生信息管理
                AdmissionInfoActivity.start(getContext());
                LogHelper.logWithDefaultGroup("驾校我的-招生信息管理");
            } else if (v == manageCommentLayout) {
                // 学员点评管理
                CommentActivity.launch(getActivity());
                LogHelper.logWithDefaultGroup("我的-学员点评管理");
            } else if (v == manageQuestionLayout) {
                // 学员问答管理
                if (schoolData != null) {
                    ActionManager.getInstance().navigate(getContext(), ActionManager.getInstance().getConfig().schoolPageId
                            , schoolData.getJiaxiaoCode(), schoolData.getJiaxiaoName());
                }
                LogHelper.logWithDefaultGroup("我的-学员问答管理");
            } else if (v == inviteCoachLayout) {
                // 邀请教练
                ShareManager.Params params = new ShareManager.Params("jiaolianbaodian-oyqjl");
                params.setShareUrl("http://share.m.example/activity.example/jiaolianbaodian-oyqjl?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-oyqjl&placeKey=jiaolianbaodian-oyqjl");
                ShareManager.getInstance().share(params);
                LogHelper.logWithDefaultGroup("我的-邀请教练");
            } else if (v == inviteStudentLayout) {
                // 邀请学员
                ShareManager.Params params = new ShareManager.Params("jiaolianbaodian-oyqxy");
                params.setShareUrl("http://share.m.example/activity.example/jiaolianbaodian-oyqxy?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-oyqxy&placeKey=jiaolianbaodian-oyqxy");
                ShareManager.getInstance().share(params);
                LogHelper.logWithDefaultGroup("我的-邀请学员");
            } else if (v == settingLayout) {
                // 设置
                SettingActivity.start(getActivity());
            } else if (v == schoolInfoLayout) {
                // 驾校信息
                SchoolVerifyInfoActivity.start(getActivity());
            } else if (v == walletLayout) {
                // 钱包
                WalletUtils.openWallet(v.getContext());
            }
        }
    };

    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.school__fragment_my;
    }

    /**
     * Order matters here. initView fills the fields that setClickListeners and initData
     * dereference, so calling either before it throws NullPointerException.
     */
    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        initView();
        initOther();
        setClickListeners();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Retries whenever the page becomes visible after its views are inflated while no school
        // data has been stored. loaded turns true only in saveSchoolData.
        if (isVisibleToUser && !loaded/*仅在加载未成功时重新加载*/ && avatarView != null) {
            initData();
        }
    }

    private void initView() {
        avatarView = (CallalinImageView) rootView.findViewById(R.id.avatar);
        schoolNameView = (TextView) rootView.findViewById(R.id.school_name);
        walletBalanceView = (TextView) rootView.findViewById(R.id.wallet__balance);
        walletLayout = rootView.findViewById(R.id.wallet_layout);
        schoolInfoLayout = findViewById(R.id.school_info_layout);
        manageInformationLayout = rootView.findViewById(R.id.manage_information_layout);
        manageCommentLayout = rootView.findViewById(R.id.manage_comment_layout);
        manageQuestionLayout = rootView.findViewById(R.id.manage_question_layout);
        inviteCoachLayout = rootView.findViewById(R.id.invite_coach_layout);
        inviteStudentLayout = rootView.findViewById(R.id.invite_student_layout);
        settingLayout = rootView.findViewById(R.id.setting_layout);
    }

    private void initOther() {

    }

    /**
     * Each row registered here also needs a branch in clickListener, or a tap on it does nothing.
     */
    private void setClickListeners() {
        manageInformationLayout.setOnClickListener(clickListener);
        schoolInfoLayout.setOnClickListener(clickListener);
        manageCommentLayout.setOnClickListener(clickListener);
        manageQuestionLayout.setOnClickListener(clickListener);
        inviteCoachLayout.setOnClickListener(clickListener);
        inviteStudentLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        walletLayout.setOnClickListener(clickListener);
    }

    /**
     * loading stays true from the start of a fetch until the school request's onFinish clears it.
     * It also gates the wallet fetch.
     */
    private boolean loaded = false;
    private boolean loading = false;

    /**
     * The profile part runs on every call, even while a fetch is running. It is skipped when
     * MarsUserManager returns no user.
     */
    private void initData() {
        MarsUser user = MarsUserManager.getInstance().getUser();
        if (user != null) {
            MarsImageUtils.setAvatar(avatarView, user.getAvatar());
            schoolNameView.setText(user.getJiaxiaoName());
        }

        if (!loading) {
            loading = true;
            // request delegates to loadSchoolData, and a result goes to saveSchoolData. Clearing
            // loading in onFinish lets a later initData call start a new fetch.
            HttpApiHelper.execute(new HttpCallback<SchoolData>() {
                @Override
                public SchoolData request() throws Exception {
                    return loadSchoolData();
                }

                @Override
                public void onSuccess(SchoolData data) {
                    saveSchoolData(data);
                }

                @Override
                public void onFinish() {
                    loading = false;
                }
            });

            // The wallet lookup is passed to CallalinConfig.execute, and the balance text is
            // written through a runnable passed to ToastUtils.post. A null result or any exception
            // leaves the text unchanged. For example, an account value of 12.5 is shown as 12.5
            // followed by 元.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final WalletInfo walletInfo = WalletUtils.getWalletInfo();
                        if (walletInfo != null) {
                            ToastUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    walletBalanceView.setText(walletInfo.getAccount() + "元");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    /**
     * Protected, so a subclass can supply school data another way. The HTTP callback's request
     * method calls it.
     */
    protected SchoolData loadSchoolData() throws Exception {
        return new SchoolApi().getSchoolData();
    }

    /**
     * A result that arrives after the fragment is detached is dropped and loaded stays false. The
     * next time the page becomes visible, it fetches again.
     */
    protected void saveSchoolData(SchoolData data) {
        if (isAdded()) {
            schoolData = data;
            loaded = true;
        }
    }
}
