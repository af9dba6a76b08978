/*
 * Shows the logged-in coach's avatar, name and school, fetches a recruiting QR code URL from the
 * server and lets the coach save that image. Views are looked up and the save listener is bound
 * when the layout inflates, and loading starts in onStartLoading through initData. initData fills
 * the profile views, disables saving, shows a loading tip and sends the request. The callback then
 * either stores qrCodeUrl, re-enables saving and shows the image, or shows an empty view whose
 * refresh calls initData again.
 */
package cn.callalin.android.mars.coach.business.my.settings.fragment;

import image.ImageLoader;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.my.settings.http.request.GetQRCodeRequestBuilder;
import cn.callalin.android.mars.coach.business.my.settings.model.QRCodeModel;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.coach.common.utils.PicUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.http.builder.JsonRequestBuilder;
import cn.callalin.android.ui.framework.http.callback.RequestCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.tips.utils.TipsViewUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

public class MyQRCodeFragment extends MarsNoneLoadFragment {
    public CallalinCircleImageView avatar;
    public TextView name;
    public TextView school;
    public CallalinImageView qrCode;
    public TextView saveButton;

    /**
     * Null until a request succeeds; the success callback sets it and the save listener reads it.
     */
    public String qrCodeUrl;

    @Override
    public int getContentLayout() {
        return R.layout.mars_coach__fragment_my_qr_code;
    }

    @Override
    public void onInflated(@NonNull View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // initView must run first so that bindListeners and later initData calls find non-null
        // views.
        initView();
        bindListeners();
    }

    @Override
    public void onStartLoading() {
        initData();
    }

    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        school = (TextView) findViewById(R.id.school_name);
        qrCode = (CallalinImageView) findViewById(R.id.qr_code);
        saveButton = (TextView) findViewById(R.id.save_to_photo);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the image at the last fetched QR URL under the file name avatar.jpg, then
                // records a tap event.
                PicUtils.saveImageFromUrl(qrCodeUrl, "avatar.jpg");
                MarsUtils.onEvent("我的招生二维码-保存到相册");
            }
        });
    }

    private void initData() {
        // Without a logged-in user there is no profile to show, so the login flow is started and
        // the hosting activity is closed; the screen must be opened again after login.
        if(!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
            getActivity().finish();
            return;
        }
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        MarsImageUtils.loadPlaceholderImage(avatar, marsUser.getAvatar());
        name.setText(marsUser.getName());
        school.setText(marsUser.getJiaxiaoName());

        // setOnClickListener in bindListeners made the button clickable, so this call must come
        // after it; saving stays blocked until onSuccess sets qrCodeUrl.
        saveButton.setClickable(false);

        // Clearing both the loading and the empty tips first keeps a retry from the empty view
        // from stacking a new tip over the old one.
        TipsViewUtils.removeTips(qrCode, TipsType.LOADING, TipsType.EMPTY);
        TipsViewUtils.getTipsView(qrCode, TipsType.LOADING);

        JsonRequestBuilder<QRCodeModel> request = new GetQRCodeRequestBuilder();
        request.setCallback(new RequestCallback<QRCodeModel>() {
            @Override
            public void onSuccess(@NonNull QRCodeModel qrCodeModel) {
                TipsViewUtils.removeTips(qrCode, TipsType.LOADING);
                qrCodeUrl = qrCodeModel.getUrl();
                saveButton.setClickable(true);
                ImageLoader.displayImage(qrCode, qrCodeUrl, -1);
            }

            @Override
            public void onFailure(RequestException e) {
                TipsViewUtils.removeTips(qrCode, TipsType.LOADING);
                // The empty view's refresh reruns all of initData, including the login check and
                // the profile fill, not just the request.
                EmptyTipsUtils.showEmpty(qrCode, new EmptyView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData();
                    }
                });
            }
        });
        request.build().execute();
    }
}
