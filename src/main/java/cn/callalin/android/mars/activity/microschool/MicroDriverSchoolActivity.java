/*
 * Shows a coach's recruitment card: a header with avatar, name with years of teaching and school,
 * plus one status label per profile section that reads "待完善" when that section is missing.
 * afterViews registers userListener and starts login when no user is logged in. onResume (when
 * logged in) and onLoginSucceed both call refreshUserInfo, which fills the header from
 * MarsUserManager's current user and asks schoolManager to load the integrity flags. The result
 * comes back through onIntegrityLoaded, which updates the labels and may post a points event.
 * onClick sends section taps to their editors, opens a preview web page or starts a share.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.AndroidUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.CoachPublishSparringActivity;
import cn.callalin.android.mars.api.pojo.CoachGetInfoIntegrity;
import cn.callalin.android.mars.core.api.urlBuilder.CallalinUrlBuilder;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.manager.impl.MicroDriverSchoolManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.microschool.activity.CourseListActivity;
import cn.callalin.android.mars.refactor.business.settings.activity.MyQRCodeActivity;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.MicroDriverSchoolUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

import java.io.Serializable;

public class MicroDriverSchoolActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, MicroDriverSchoolUI {

    /**
     * Request code passed to CoachPublishSparringActivity.launchForResult when the sparring
     * section is tapped.
     */
    private static int coachPublishRequestCode = 11003;
    private CircleImageView avatarView;
    private TextView subNameView;
    private TextView titleNameView;
    private TextView identityStatusView;
    private TextView admissionsStatusView;
    private TextView peilianStatusView;
    private TextView serviceStatusView;
    private TextView imageStatusView;
    private TextView introductionStatusView;
    /**
     * Built with this activity as its MicroDriverSchoolUI, so loadInfoIntegrity reports back
     * through onIntegrityLoaded.
     */
    private MicroDriverSchoolManagerImpl schoolManager = new MicroDriverSchoolManagerImpl(this);
    /**
     * Only a successful login and a cancelled login are acted on; user updates and logout are
     * ignored.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // 如果不是教练，则关闭此页面
            if (marsUser.getRole() != UserRole.COACH) {
                MicroDriverSchoolActivity.this.finish();
            }
            // finish() above does not stop this method, so this check keeps a non-coach from
            // triggering a refresh on a closing page.
            if (!isFinishing()) {
                refreshUserInfo();
            }
        }

        @Override
        public void onLogout(@NonNull MarsUser marsUser) {

        }

        @Override
        public void onLoginCancelled() {
            // Without a logged-in user the page has nothing to show, so cancelling login closes
            // it.
            MicroDriverSchoolActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MicroDriverSchoolActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_micro_dirver_school;
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.icon_image);
        subNameView = (TextView) findViewById(R.id.sub_name);
        titleNameView = (TextView) findViewById(R.id.title_name);
        // Each status label is later set by setStatusText from the matching integrity flag in
        // onIntegrityLoaded.
        identityStatusView = (TextView) findViewById(R.id.is_full1);
        admissionsStatusView = (TextView) findViewById(R.id.is_full2);
        peilianStatusView = (TextView) findViewById(R.id.is_full3);
        serviceStatusView = (TextView) findViewById(R.id.is_full5);
        imageStatusView = (TextView) findViewById(R.id.is_full6);
        introductionStatusView = (TextView) findViewById(R.id.is_full7);
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void restoreState(Bundle bundle) {
    }

    @Override
    public void afterViews() {
        // Registered before login() is called, so the outcome of that login reaches userListener.
        MarsUserManager.getInstance().addMarsUserListener(userListener);
        // 如果没有登录，则跳转到登录页
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            // Nothing is loaded here; once login succeeds, onLoginSucceed calls refreshUserInfo.
            MarsUserManager.getInstance().login();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a first launch without a user this skips loading and waits for onLoginSucceed. On
        // later resumes, for example returning from a section editor, it reloads, so the labels
        // reflect the edits.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // The dialog stays up until onIntegrityLoaded dismisses it, on success or failure.
        showLoadingDialog("数据准备中...");
        //获取头像
        ImageUtils.getImageLoader().displayImage(MarsUserManager.getInstance().getMarsUser().getAvatar(), avatarView);
        // Name and teaching age are joined into one title. For example, name "Coach" with teach
        // age 5 gives "Coach(5年教龄)".
        String name = MarsUserManager.getInstance().getMarsUser().getName() + "(" + MarsUserManager.getInstance().getMarsUser().getTeachAge() + "年教龄)";// 获取用户昵称
        titleNameView.setText(name);
        subNameView.setText(MarsUserManager.getInstance().getMarsUser().getJiaxiaoName());
        // The integrity result is not returned here; it arrives through onIntegrityLoaded.
        schoolManager.loadInfoIntegrity();
    }

    @Override
    public String getStatName() {
        return "招生名片";
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onIntegrityLoaded(CoachGetInfoIntegrity integrity, Exception e) {
        // integrity is read only when e is null; a non-null e means the load failed, and a toast
        // is shown instead.
        dismissProgressDialog();
        if (e == null) {
            // The logo from the integrity result replaces the avatar shown earlier by
            // refreshUserInfo.
            ImageUtils.getImageLoader().displayImage(integrity.getLogo(), avatarView);
            setStatusText(identityStatusView, integrity.isHasIdentityInfo());
            setStatusText(admissionsStatusView, integrity.isHasAdmissionsInfo());
            setStatusText(peilianStatusView, integrity.isHasPeilianInfo());
            setStatusText(serviceStatusView, integrity.isHasServiceFeature());
            setStatusText(imageStatusView, integrity.isHasImage());
            setStatusText(introductionStatusView, integrity.isHasIntroduction());
            // The count starts at 70, and only the service, image and introduction flags add 10
            // each. The identity, admissions and sparring flags set labels but do not affect it.
            // For example, service and image present with no introduction gives 90 and no event.
            // All three present gives 100, and the event is posted on every load that reaches 100,
            // including each resume.
            int progress = 70;
            if (integrity.isHasServiceFeature()) {
                progress += 10;
            }
            if (integrity.isHasImage()) {
                progress += 10;
            }
            if (integrity.isHasIntroduction()) {
                progress += 10;
            }
            if (100 == progress) {
                //完成完善信息任务
                sendCompleteInfoEvent();
            }

        } else {
            MarsCoreUtils.showToast("网络连接失败");
        }
    }

    /**
     * A missing section gets the "待完善" label; a complete one gets an empty string, so nothing is
     * shown.
     */
    private void setStatusText(TextView textView, boolean isInfoHas) {
        if (!isInfoHas) {
            textView.setText("待完善");
        } else {
            textView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Each branch opens its target and then logs an
        // analytics event named after the section.
        switch (v.getId()) {
            case R.id.micro_driver_school_layout:
                CoachIdentifyInfoActivity.launch(this);
                MarsUtils.onEvent("身份信息-招生名片");
                break;
            case R.id.recruitinfo_layout:
                // 班型信息
                CourseListActivity.start(this);
                MarsUtils.onEvent("班型信息-招生名片");
                break;
            case R.id.coachinfo_layout:
                // 陪练信息
                CoachPublishSparringActivity.launchForResult(this, coachPublishRequestCode);
                MarsUtils.onEvent("陪练信息-招生名片");
                break;
            case R.id.service_layout:
                // 服务特色
                SellingPointActivity.launch(this, SellingPointActivity.Type.COACH);
                MarsUtils.onEvent("服务特色-招生名片");
                break;
            case R.id.teach_enveroment_layout:
                // 教学环境
                PhotoListActivity.launch(this);
                MarsUtils.onEvent("教学环境-招生名片");
                break;
            case R.id.coach_introduce_layout:
                // 教练简介
                CoachSummaryActivity.launch(this, MarsUserManager.getInstance().getMarsUser().getIntroduction());
                MarsUtils.onEvent("教练简介-招生名片");
                break;
            case R.id.qrcode_template:
                // 我的招生二维码
                MyQRCodeActivity.launch(this);
                MarsUtils.onEvent("我的招生二维码-招生名片");
                break;
            case R.id.preview_btn:
                // The preview URL carries vpg=coach, the coach id, a JSON shareData string and the
                // share key. With coach id 42, name "Coach" and school "S", shareData is
                // {"vpg":"coach","id":"42","name":"Coach","schoolName":"S"}.
                CallalinUrlBuilder urlBuilder = new CallalinUrlBuilder("share.app.example", "/m.app.example/weijiaxiao/index.html");
                urlBuilder.addParam("vpg", "coach");
                // Concatenating with "" turns the coach id into its decimal text, the same value
                // that String.valueOf gives in the spread branch.
                String id = "" + MarsUserManager.getInstance().getMarsUser().getCoachId();
                urlBuilder.addParam("id", id);
                String shareData = String.format("{\"vpg\":\"coach\",\"id\":\"%s\",\"name\":\"%s\",\"schoolName\":\"%s\"}",
                        id, MarsUserManager.getInstance().getMarsUser().getName(),
                        MarsUserManager.getInstance().getMarsUser().getJiaxiaoName());
                urlBuilder.addParam("shareData", shareData);
                urlBuilder.addParam("shareKey", "jiaxiaozhijia-weijiaxiao");
                // 微招生
                AndroidUtils.openUrl(this, urlBuilder.build().toString());
                MarsUtils.onEvent("预览-招生名片");
                break;
            case R.id.spread_btn:
                // Shares the same vpg, id, name and school as the preview, but as a
                // ShareExtraParams object rather than a JSON string. It is shared as a web page
                // under the same share key.
                ShareExtraParams shareExtraParams = new ShareExtraParams();
                shareExtraParams.setVpg("coach");
                shareExtraParams.setId(String.valueOf(MarsUserManager.getInstance().getMarsUser().getCoachId()));
                shareExtraParams.setName(MarsUserManager.getInstance().getMarsUser().getName());
                shareExtraParams.setSchoolName(MarsUserManager.getInstance().getMarsUser().getJiaxiaoName());
                ShareManager.Params params = new ShareManager.Params("jiaxiaozhijia-weijiaxiao");
                params.setShareType(ShareType.SHARE_WEBPAGE);
                params.setExtraParams(shareExtraParams);
                ShareManager.getInstance().share(params);
                MarsUtils.onEvent("招生推广-招生名片");
                break;
            default:
                break;
        }

    }

    /**
     * Posts a points event whose name string is fixed; sendCompleteInfoEvent is called from
     * onIntegrityLoaded when the count reaches 100.
     */
    private void sendCompleteInfoEvent() {
        JifenEvent jifenEvent = new JifenEvent();
        jifenEvent.setEventName("wswjxxx");
        JifenManager.getInstance().postEvent(jifenEvent);
    }

    /**
     * Bean whose four fields mirror the keys of the preview's shareData JSON. It implements
     * Serializable and is handed to ShareManager.Params.setExtraParams.
     */
    private static final class ShareExtraParams implements Serializable {
        private String vpg;
        private String id;
        private String name;
        private String schoolName;

        public ShareExtraParams() {
        }

        public String getVpg() {
            return vpg;
        }

        public void setVpg(String vpg) {
            this.vpg = vpg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
