/*
 * Shows the logged-in coach's avatar, name and school together with a QR code fetched from the
 * server, and lets the user save that QR code image. onInflated looks up the views and binds the
 * save listener, and onStartLoading then calls initData, which fills the profile fields and
 * requests the QR code. The save button stays unclickable until a request succeeds and sets
 * qrCodeUrl, so a save never runs before the URL is known. A failed request replaces the loading
 * tip with an empty tip whose refresh action runs initData again. If no user is logged in, the
 * fragment starts login and closes its host activity instead.
 */
package cn.callalin.android.mars.coach.business.mine.settings.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.business.mine.settings.http.request.GetQRCodeRequestBuilder;
import cn.callalin.android.mars.coach.business.mine.settings.model.QRCodeModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.coach.common.utils.PicUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.pay.R;
import cn.callalin.android.ui.framework.view.EmptyView;

import image.ImageUtils;

public class MyQRCodeFragment extends MarsNoneLoadFragment {
    private CallalinCircleImageView avatarView;
    private TextView name;
    private TextView school;
    private CallalinImageView qrCodeView;
    private TextView saveButton;
    /**
     * Set only in the success callback; it is the source URL for the save action.
     */
    private String qrCodeUrl;

    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        initView();
        bindListeners();
    }

    private void initView() {
        avatarView = (CallalinCircleImageView) findViewById(R.id.avatar);
        // The view IDs come from three different R classes, so a renamed ID must be changed in the
        // class that declares it.
        name = (TextView) findViewById(com.zenranix.jiakao.android.kehuo.R.id.class_desc);
        school = (TextView) findViewById(com.zenranix.jiakao.android.kehuo.R.id.school);
        qrCodeView = (CallalinImageView) findViewById(cn.callalin.android.mars.R.id.qr_code);
        saveButton = (TextView) findViewById(com.zenranix.jiakao.android.kehuo.R.id.save);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image at qrCodeUrl is saved under the file name "avatar.jpg" even though it
                // is the QR code.
                PicUtils.saveImage(qrCodeUrl, "avatar.jpg");
                MarsUtils.onEvent("我的招生二维码-保存到相册");
            }
        });
    }

    private void initData() {
        // The early return skips all of the view setup below, because the host activity is being
        // finished.
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login();
            getActivity().finish();
            return;
        }
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        MarsImageUtils.displayImage(avatarView, user.getAvatar());
        name.setText(user.getName());
        school.setText(user.getJiaxiaoName());
        // Calling setOnClickListener makes a view clickable, so this must run after bindListeners
        // or the button would be enabled again.
        saveButton.setClickable(false);
        // 先清除旧的提示，再显示加载中
        TipsViewUtils.hideTips(qrCodeView, TipsType.LOADING, TipsType.EMPTY);
        TipsViewUtils.showTips(qrCodeView, TipsType.LOADING);
        GetQRCodeRequestBuilder builder = new GetQRCodeRequestBuilder();
        builder.setCallback(new RequestCallback<QRCodeModel>() {
            @Override
            public void onSuccess(@NonNull QRCodeModel qrCodeModel) {
                TipsViewUtils.hideTips(qrCodeView, TipsType.LOADING);
                // The URL is stored before the button is enabled, so the first tap already has a
                // value to save.
                qrCodeUrl = qrCodeModel.getUrl();
                saveButton.setClickable(true);
                ImageUtils.displayImage(qrCodeView, qrCodeUrl, -1);
            }

            @Override
            public void onFailure(RequestException exception) {
                TipsViewUtils.hideTips(qrCodeView, TipsType.LOADING);
                EmptyTipsUtils.showEmptyTips(qrCodeView, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A retry runs initData from the start, so it checks login again and
                        // reapplies the profile fields as well as re-requesting the code.
                        initData();
                    }
                });
            }
        });
        builder.build().execute();
    }

    @Override
    protected int getLayoutId() {
        return cn.callalin.android.mars.R.layout.mars__fragment_qr_code;
    }
}
