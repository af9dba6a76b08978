/*
 * Shows the logged-in user's avatar, name and school, and loads that user's QR code for display
 * and saving. Each start or retry draws the profile and disables the save button. It puts a
 * loading tip on the QR view and sends a GetQRCodeRequestBuilder request. Success stores the image
 * URL, enables saving and draws the image. Failure swaps the loading tip for an empty view whose
 * refresh repeats the whole load. A user who is not logged in is sent to login, and the screen
 * closes.
 */
package cn.callalin.android.mars.refactor.business.settings.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.core.ui.tips.TipsType;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.mars.core.ui.tips.utils.TipsViewUtils;
import cn.callalin.android.mars.refactor.business.settings.http.request.GetQRCodeRequestBuilder;
import cn.callalin.android.mars.refactor.business.settings.model.QRCodeModel;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.refactor.common.utils.PicUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.ui.framework.view.EmptyView;

import imageloader.ImageLoader2;

import callback.DataCallback;

public class MyQRCodeFragment extends MarsAsyncLoadFragment {
    private CallalinCircleImageView avatarView;
    private TextView name;
    private TextView school;
    private CallalinImageView qrCodeView;
    private TextView saveButton;

    /**
     * Set only in showQRCode; the save click passes it to PicUtils.
     */
    private String qrCodeUrl;

    @Override
    protected void onStartLoading() {
        initData();
    }

    @Override
    protected void onInflated(View view, Bundle bundle) {
        initView();

        bindSaveClick();
    }

    private void initView() {
        avatarView = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        school = (TextView) findViewById(R.id.school);
        qrCodeView = (CallalinImageView) findViewById(R.id.qr_code);
        saveButton = (TextView) findViewById(R.id.save);
    }

    private void bindSaveClick() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only after the button is made clickable, which happens once qrCodeUrl
                // holds a loaded URL.
                PicUtils.savePicture(qrCodeUrl, "avatar.jpg");
                MarsUtils.onEvent("我的招生二维码-保存到相册");
            }
        });
    }

    private void initData() {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            // The screen is closed at once after login starts. It does not wait for the login
            // result.
            MarsUserManager.getInstance().login();
            getActivity().finish();
        } else {
            MarsUser user = MarsUserManager.getInstance().getUser();

            ImageUtils.setAvatar(avatarView, user.getAvatar());
            name.setText(user.getName());
            school.setText(user.getJiaxiaoName());

            // Saving is disabled until a new QR code arrives, including during a retry.
            saveButton.setClickable(false);

            // Clearing both the loading tip and the empty tip before adding a new one keeps
            // repeated loads from stacking tips on the QR view.
            TipsViewUtils.removeTips(qrCodeView, TipsType.LOADING, TipsType.EMPTY);
            TipsViewUtils.createTipsView(qrCodeView, TipsType.LOADING);

            GetQRCodeRequestBuilder builder = new GetQRCodeRequestBuilder();
            builder.setDataCallback(new DataCallback<QRCodeModel>() {
                @Override
                public void onSuccess(@NonNull QRCodeModel model) {
                    showQRCode(model);
                }

                @Override
                public void onFailure(RequestException exception) {
                    // On failure, the loading tip is removed before the empty view goes up; the
                    // save button stays disabled.
                    TipsViewUtils.removeTips(qrCodeView, TipsType.LOADING);
                    EmptyTipsUtils.showEmpty(qrCodeView, new EmptyView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            initData();
                        }
                    });
                }
            });
            builder.build().send();
        }
    }

    private void showQRCode(@NonNull QRCodeModel model) {
        // The URL is stored before the button is enabled, so a save tap always finds this load's
        // URL.
        TipsViewUtils.removeTips(qrCodeView, TipsType.LOADING);
        qrCodeUrl = model.getUrl();
        saveButton.setClickable(true);
        ImageLoader2.display(qrCodeView, qrCodeUrl, -1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_qr_code;
    }
}
