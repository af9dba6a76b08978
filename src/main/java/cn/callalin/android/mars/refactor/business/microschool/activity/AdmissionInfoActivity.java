/*
 * Shows the school admission card for the signed-in user: avatar and name, three entries that open
 * the training-field, service-feature and photo-gallery editors, and preview and share actions for
 * the school's card web page. onCreate wires every click handler to the user read once at
 * creation. onResume then reloads the school's profile completeness and relabels the three
 * entries. Because it runs on each return, the labels reflect edits made in the editor screens
 * opened from here.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.PhotoListActivity;
import cn.callalin.android.mars.activity.microschool.SellingPointActivity;
import cn.callalin.android.mars.common.api.JiaxiaoAdminGetInfoIntegrityApi;
import cn.callalin.android.mars.common.api.pojo.JiaxiaoAdminInfoIntegrity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.refactor.common.utils.ShareUtils;
import cn.callalin.android.mars.school.business.me.activity.TrainFieldListActivity;
import cn.callalin.android.mars.school.business.verify.SchoolVerifyInfoActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 微校 - 招生信息
 */
public class AdmissionInfoActivity extends BaseTitleActivity {

    /**
     * Base address of the card page. The current user's school id is appended to it, and the same
     * result serves both the preview and the shared link.
     */
    private static final String SHARE_URL = "http://share.example/activity/jiaxiaozhijia-iteration67/main/school.html?" +
            "shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-school&jiaxiaoId=";

    private TextView trainFieldView;
    private TextView serviceView;
    private TextView environmentView;

    /**
     * A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case; Android refuses such a start without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdmissionInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_admission_info;
    }

    @Override
    protected String getTitleText() {
        return "招生名片";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user is read once and captured as final by every listener below. Clicks therefore
        // use the school name and id as they were at creation. With no user the screen closes
        // before any view is bound. Android skips onResume for an activity finished inside
        // onCreate, so the unassigned views are never touched there.
        final MarsUser user = MarsUserManager.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }

        MarsImageUtils.setAvatar((CallalinCircleImageView) findViewById(R.id.avatar), user.getAvatar());
        ((TextView) findViewById(R.id.name)).setText(user.getName());
        // 头像昵称
        findViewById(R.id.user_info_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchoolVerifyInfoActivity.start(AdmissionInfoActivity.this);
                MarsUtils.onEvent("驾校招生信息-身份信息");
            }
        });

        // 训练场管理
        trainFieldView = (TextView) findViewById(R.id.train_field);
        serviceView = (TextView) findViewById(R.id.service);
        environmentView = (TextView) findViewById(R.id.environment);

        trainFieldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainFieldListActivity.start(v.getContext());
                MarsUtils.onEvent("驾校招生信息-训练场管理");
            }
        });

        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellingPointActivity.start(AdmissionInfoActivity.this, SellingPointActivity.Type.SCHOOL);
                MarsUtils.onEvent("驾校招生信息-服务特色");
            }
        });

        environmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoListActivity.startForTrainField(AdmissionInfoActivity.this, true, 0L);
                MarsUtils.onEvent("驾校招生信息-驾校图库");
            }
        });

        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.openUrl(AdmissionInfoActivity.this, SHARE_URL + user.getJiaxiaoId());
            }
        });


        // Builds a web-page share whose title and body repeat the school name, with the same card
        // address the preview opens, and hands it to ShareManager.
        findViewById(R.id.promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.Params shareParams = new ShareManager.Params("jiaxiaozhijia-jkyq");
                shareParams.setShareType(ShareType.SHARE_WEBPAGE);
                shareParams.setTitle(user.getJiaxiaoName() + "的招生名片");
                shareParams.setContent(user.getJiaxiaoName() + "是个不错的驾校，想学车的朋友可以直接去" + user.getJiaxiaoName() + "报名");
                shareParams.setExtraParams(ShareUtils.buildShareParams());
                shareParams.setShareUrl(SHARE_URL + user.getJiaxiaoId());
                ShareManager.getInstance().share(shareParams);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The completeness request is wrapped in the Runnable given to CallalinConfig.execute. The
        // label updates are passed on through ToastUtils.post rather than set directly in that
        // Runnable.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JiaxiaoAdminGetInfoIntegrityApi api = new JiaxiaoAdminGetInfoIntegrityApi();
                try {
                    final JiaxiaoAdminInfoIntegrity integrity = api.fetchInfoIntegrity();
                    // A null result or any exception leaves the three labels as they were, whether
                    // that is the layout's text or the last loaded state.
                    if (integrity != null) {
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each flag maps to the same two labels: true shows "完善" and false
                                // shows "待完善".
                                trainFieldView.setText(integrity.isHasTrainField() ? "完善" : "待完善");
                                serviceView.setText(integrity.isHasServiceFeature() ? "完善" : "待完善");
                                environmentView.setText(integrity.isHasImage() ? "完善" : "待完善");
                            }
                        });
                    }
                } catch (Exception e) {
                    // 忽略错误
                }
            }
        });
    }
}
