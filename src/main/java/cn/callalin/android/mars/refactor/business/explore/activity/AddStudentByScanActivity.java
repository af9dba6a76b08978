/*
 * Shows the scan-to-add-student screen by hosting AddStudentByScanFragment under a titled page and
 * putting a share icon in the title bar. Tapping the icon snapshots the fragment's share view into
 * a bitmap and builds image-share parameters. It passes them, with a chooser view and a callback
 * that reports each outcome as a toast, to the ShareManager singleton. The fragment created in
 * onCreate is the same instance the click listener reads from.
 */
package cn.callalin.android.mars.refactor.business.explore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.fragment.AddStudentByScanFragment;
import cn.callalin.android.mars.refactor.business.explore.utils.ViewUtils;
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.share.refactor.view.ShareChooserView;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.sharesdk.framework.Platform;

import java.util.HashMap;

import sharelistener.ShareListener;

/**
 * 扫描二维码添加学员
 */
public class AddStudentByScanActivity extends BaseTitleActivity {
    /**
     * Starts the screen without FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an
     * Activity, because Android requires that flag when starting from any other context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddStudentByScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "扫一扫添加学员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reference is final so the share click handler below can read its share view long
        // after onCreate returns.
        final AddStudentByScanFragment fragment = new AddStudentByScanFragment();
        replaceFragment(fragment);

        ImageView imageView = new ImageView(this);
        // The 16dp horizontal and 4dp vertical padding widen the tap area around the icon, and
        // dip2px converts each value to pixels for the current screen density.
        imageView.setPadding(DisplayUtils.dip2px(16.0f), DisplayUtils.dip2px(4.0f), DisplayUtils.dip2px(16.0f), DisplayUtils.dip2px(4.0f));
        imageView.setImageResource(R.drawable.jl_ic_share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.Params params = new ShareManager.Params();
                // The reset runs before sharing so that state left in the singleton by an earlier
                // share does not carry into this one.
                ShareManager.getInstance().reset();
                // The snapshot is taken at click time, so the image shows the share view's
                // contents as they are when the icon is tapped, not as they were in onCreate.
                params.setImage(ShareImageResource.fromBitmap(ViewUtils.createViewSnapshot(fragment.getShareView(), null)));
                params.setShareType(ShareType.SHARE_IMAGE);

                ShareChooserView shareChooserView = new ShareChooserView();
                ShareListener.Callback callback = new ShareListener.Callback() {
                    @Override
                    public void onNotInstalled(ShareManager.Params params, Throwable throwable) {
                        ToastUtils.show(StringUtils.getString(R.string.share_not_install));
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.show(StringUtils.getString(R.string.share_failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.show(StringUtils.getString(R.string.share_canceled));
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.show(StringUtils.getString(R.string.share_completed));
                    }

                    @Override
                    public void onLoadFailed(ShareManager.Params params, Throwable throwable) {
                        // A generic load-failure text is shown when the device is offline or no
                        // throwable was given; otherwise the throwable's own message is shown.
                        if (!NetworkUtils.isNetworkAvailable() || throwable == null) {
                            ToastUtils.show(StringUtils.getString(R.string.share_load_failed));
                        } else {
                            ToastUtils.show(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onReset(ShareManager.Params params) {
                        // Clears the URL, image, title and content so a reused params object
                        // carries nothing from this share; a null params is ignored.
                        if (params != null) {
                            params.setShareUrl(null);
                            params.setImage(null);
                            params.setTitle(null);
                            params.setContent(null);
                        }
                    }
                };

                ShareManager.getInstance().share(shareChooserView, params, callback);
            }
        });

        // The icon goes on the right side of the title bar once the fragment has been put in
        // place.
        getTitleView().addRightView(imageView, null);
    }
}
