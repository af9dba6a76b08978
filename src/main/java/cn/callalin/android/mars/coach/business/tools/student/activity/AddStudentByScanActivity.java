/*
 * Hosts the scan-to-add fragment and adds a share icon to the title bar. An optional type extra,
 * passed to both the title and the fragment, switches the title to the recommend wording when it
 * equals "recommend". Tapping the icon shares the fragment's share view as an image and logs click
 * and success events.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.fragment.AddStudentByScanFragment;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

import target.ShareTarget;

import resource.SplashAd;

import sharecallback.ShareCallback2;

/**
 * 扫一扫添加学员
 */
public class AddStudentByScanActivity extends MarsBaseTitleActivity {

    /**
     * Read from the "extra|type" extra; null when the screen was started without one.
     */
    public String type;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, AddStudentByScanActivity.class);
        if (type != null) {
            intent.putExtra("extra|type", type);
        }
        // Starting an activity from a non-Activity context requires the NEW_TASK flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "recommend".equals(type) ? "扫码推荐" : "扫一扫添加学员";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getTitleText already sees it if the base class asks for
        // the title during creation.
        type = getIntent().getStringExtra("extra|type");
        super.onCreate(savedInstanceState);

        final AddStudentByScanFragment fragment = new AddStudentByScanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra|type", type);
        fragment.setArguments(bundle);
        replaceFragment(fragment);

        ImageView ivShare = new ImageView(this);
        // Padding is 16dp left and right and 4dp top and bottom, converted to pixels, which widens
        // the icon's tap area.
        ivShare.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(4),
                DensityUtils.dip2px(16), DensityUtils.dip2px(4));
        ivShare.setImageResource(R.drawable.mars__ishare_icon);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.Params params = new ShareManager.Params();
                // The image is built from the fragment's view at tap time, so it reflects what is
                // currently displayed.
                params.setShareResource(SplashAd.fromView(fragment.getShareView()));
                params.setShareType(ShareType.SHARE_IMAGE);
                ShareManager.getInstance().shareWithCallback(params, new ShareCallback2() {

                    @Override
                    public void onShareError(ShareManager.Params params, Throwable error) {
                        // The share error message is shown only when a network is present and an
                        // error exists; otherwise the no-connection text is shown.
                        if (NetworkUtils.isNetworkConnected() && error != null) {
                            ToastUtils.showToast(error.getMessage());
                        } else {
                            ToastUtils.showToast(StringUtils.getString(R.string.mars__no_net_connect));
                        }
                    }

                    @Override
                    public void onShareSuccess(ShareTarget shareTarget) {
                        super.onShareSuccess(shareTarget);
                        MarsUtils.onEvent("推荐学员页-分享推荐-分享成功");
                    }
                });

                // Logged as soon as sharing starts, whatever its outcome.
                MarsUtils.onEvent("推荐学员页-分享推荐-点击");
            }
        });
        getTitleView().addRightView(ivShare, null);
    }
}
