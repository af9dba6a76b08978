/*
 * Invites a student, identified by a record id and phone number passed to start(), through SMS, QQ
 * or WeChat. afterViews shows a waiting dialog and calls sync on a StudentManagerImpl built with
 * this activity as its StudentInviteUI. Each of the three callbacks, onInviteSuccess,
 * showInvitedStudent and onInviteFailed, closes that dialog after a 500 ms delay. Only
 * showInvitedStudent also opens the student's chat and closes this screen. The SMS button uses the
 * stored phone, while the QQ and WeChat buttons share a web page through ShareManager without it.
 */
package cn.callalin.android.mars.activity.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.manager.StudentManager;
import cn.callalin.android.mars.manager.impl.StudentManagerImpl;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.ShareUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uiinterface.StudentInviteUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

public class InviteStudentActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, StudentInviteUI {

    private static final String EXTRA_RECORD_ID = "extra_student_record_id";
    private static final String EXTRA_PHONE = "extra_student_phone";

    private StudentManager studentManager;

    /**
     * Set only from the intent extras in loadArguments; recordId is sent to sync, and phone is the
     * SMS recipient.
     */
    private long recordId;
    private String phone;

    public static void start(Context context, long recordId, String phone) {
        Intent intent = new Intent(context, InviteStudentActivity.class);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return getTitle().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_invite_student;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadArguments(Bundle bundle) {
        // Assumes a non-null bundle; a missing record id reads as 0 and a missing phone as null.
        recordId = bundle.getLong(EXTRA_RECORD_ID);
        phone = bundle.getString(EXTRA_PHONE);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.tv_invite_msg).setOnClickListener(this);
        findViewById(R.id.tv_invite_qq).setOnClickListener(this);
        findViewById(R.id.tv_invite_wechat).setOnClickListener(this);
    }

    @Override
    public void afterViews() {
        studentManager = new StudentManagerImpl(this);
        topBarAdapter.setTitle("邀请学员");
        topBarAdapter.notifyDataSetChanged();
        // The dialog opened here is closed only by one of the three result callbacks.
        showWaitingDialog();
        studentManager.sync(recordId);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_msg:
                // The two %s slots are filled in order, first with the current user's school name
                // and then with the user's own name.
                String sMsg = "我是%s教练%s，驾考宝典挺好的，包含2016最新官方题库，听说用他的小伙伴都成功拿到驾照了，你还等什么？"
                        + "\n下载地址:m.drivingquiz.example";
                String exText = String.format(sMsg, MarsUserManager.getInstance().getUser().getJiaxiaoName(), MarsUserManager.getInstance().getUser().getName());
                MarsUtils.sendSms(this, phone, exText);
                break;
            case R.id.tv_invite_qq: {
                // The QQ and WeChat branches build identical params apart from the channel, and
                // both pass the same tag string to the constructor.
                ShareManager.Params buildShareQQ = new ShareManager.Params("jiaxiaozhijia-jkyq");
                buildShareQQ.setShareType(ShareType.SHARE_WEBPAGE);
                buildShareQQ.setShareChannel(ShareChannel.QQ);
                buildShareQQ.setShareData(ShareUtils.buildShareParams());
                ShareManager.getInstance().share(buildShareQQ);
                break;
            }
            case R.id.tv_invite_wechat: {
                ShareManager.Params buildShareWechat = new ShareManager.Params("jiaxiaozhijia-jkyq");
                buildShareWechat.setShareType(ShareType.SHARE_WEBPAGE);
                buildShareWechat.setShareChannel(ShareChannel.WEIXIN);
                buildShareWechat.setShareData(ShareUtils.buildShareParams());
                ShareManager.getInstance().share(buildShareWechat);
                break;
            }
        }
    }

    @Override
    public void onInviteSuccess() {
        // The 500 ms delay keeps the waiting dialog visible briefly even when the result arrives
        // at once.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
            }
        }, 500L);
    }

    @Override
    public void showInvitedStudent(final StudentItem studentItem) {
        // studentItem is final so the delayed Runnable can read it after this method returns.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                MarsUtils.openStudentChat(studentItem);
                finish();
            }
        }, 500L);
    }

    @Override
    public void onInviteFailed() {
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
            }
        }, 500L);
    }
}
