/*
 * Shows the signed-in user's avatar and school name, and sends taps on five entry rows to comment
 * management, question management, two share invitations and settings. onInflated finds the views
 * and binds the listener, then initData fills the header from MarsUserManager and fetches
 * SchoolData in the background through HttpApiHelper. The question-management entry needs that
 * fetched SchoolData; until it arrives, that tap only logs an event. setUserVisibleHint starts the
 * fetch again when the page becomes visible and no data has been stored yet.
 */
package cn.callalin.android.mars.school.business.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.CommentActivity;
import cn.callalin.android.mars.activity.SettingActivity;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.http.SchoolData;
import cn.callalin.android.saturn.newly.channel.activities.ChannelDetailActivity;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.share.ShareManager;
import fragment.BaseFragment;

public class MyFragment extends BaseFragment {

    private CallalinImageView avatarView;
    private TextView schoolNameView;

    private View manageCommentLayout;
    private View manageQuestionLayout;
    private View inviteCoachLayout;
    private View inviteStudentLayout;
    private View settingLayout;

    /**
     * One shared listener serves all five rows and tells them apart by reference equality with the
     * fields set in initView.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == manageCommentLayout) {
                CommentActivity.launch(getActivity());
                LogHelper.onEvent("我的-学员点评管理");
            } else if (view == manageQuestionLayout) {
                // schoolData stays null until the fetch in initData succeeds; before that the tap
                // does nothing but log the event below.
                if (schoolData != null) {
                    // Opens the ask-club channel for this school, without entering the channel
                    // home and with the publish button hidden.
                    ChannelDetailActivity.ChannelDetailParams params = new ChannelDetailActivity.ChannelDetailParams(ChannelData.getAskClubId());
                    params.setEnterChannelHome(false);
                    params.setHidePublishButton(true);
                    params.setSchoolCode(schoolData.getJiaxiaoCode());
                    params.setSchoolName(schoolData.getJiaxiaoName());
                    ChannelDetailActivity.start(view.getContext(), params);
                }
                LogHelper.onEvent("我的-学员问答管理");
            } else if (view == inviteCoachLayout) {
                ShareManager.getInstance().share("jiaxiaozhijia-yaoqingjiaolian", null, null);
                LogHelper.onEvent("我的-邀请教练");
            } else if (view == inviteStudentLayout) {
                ShareManager.getInstance().share("jiaxiaozhijia-jkyq", null, null);
                LogHelper.onEvent("我的-邀请学员");
            } else if (view == settingLayout) {
                SettingActivity.launch(getActivity());
            }
        }
    };

    /**
     * schoolDataLoaded turns true only after a fetch succeeds while the fragment is attached;
     * loading stops a second request from starting while one is in flight.
     */
    private SchoolData schoolData;
    private boolean schoolDataLoaded = false;
    private boolean loading = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.school__fragment_my;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // Views must be found before listeners are bound and before initData writes into
        // avatarView and schoolNameView.
        initView();
        initHeader();
        bindClickListeners();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The avatarView check skips calls that arrive before onInflated has found the views,
        // because initData writes into them; onInflated makes its own initData call in that case.
        if (isVisibleToUser && !schoolDataLoaded && avatarView != null) {
            initData();
        }
    }

    private void initView() {
        avatarView = (CallalinImageView) contentView.findViewById(R.id.avatar);
        schoolNameView = (TextView) contentView.findViewById(R.id.school_name);
        manageCommentLayout = contentView.findViewById(R.id.manage_comment_layout);
        manageQuestionLayout = contentView.findViewById(R.id.manage_question_layout);
        inviteCoachLayout = contentView.findViewById(R.id.invite_coach_layout);
        inviteStudentLayout = contentView.findViewById(R.id.invite_student_layout);
        settingLayout = contentView.findViewById(R.id.setting_layout);
    }

    private void initHeader() {
    }

    private void bindClickListeners() {
        manageCommentLayout.setOnClickListener(clickListener);
        manageQuestionLayout.setOnClickListener(clickListener);
        inviteCoachLayout.setOnClickListener(clickListener);
        inviteStudentLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
    }

    private void initData() {
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // The header is refreshed from the cached user on every call, even when a fetch is already
        // running and the method returns early below.
        if (user != null) {
            avatarView.displayImage(user.getAvatar(), R.drawable.mars__default_avatar);
            schoolNameView.setText(user.getJiaxiaoName());
        }

        if (loading) {
            return;
        }
        // Set before the request is queued, so a visibility change during the fetch does not start
        // a duplicate.
        loading = true;
        HttpApiHelper.execute(new HttpCallback<SchoolData>() {
            @Override
            public SchoolData request() throws Exception {
                return new SchoolApi().getSchoolData();
            }

            @Override
            public void onSuccess(SchoolData schoolData) {
                // A result that arrives after the fragment is detached is dropped, which leaves
                // schoolDataLoaded false so the next visible call fetches again.
                if (isAdded()) {
                    MyFragment.this.schoolData = schoolData;
                    MyFragment.this.schoolDataLoaded = true;
                }
            }

            @Override
            public void onFinish() {
                // The flag is reset here rather than in onSuccess, which never touches it, so a
                // later initData call can start a new request.
                MyFragment.this.loading = false;
            }
        });
    }

}
