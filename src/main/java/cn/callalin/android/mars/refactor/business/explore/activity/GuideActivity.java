/*
 * Runs the guide: four full-screen images, a closing page and, when the stored choose_user_type
 * flag is true (its default), a page where the user picks a role. Picking coach, administrator or
 * recruiter saves the role code in shared preferences, uploads it on a background task and opens
 * the main page; the administrator choice also opens a web page. Picking student shows a dialog
 * that opens another app or a download page instead. Without the role page, tapping the closing
 * page opens the main page.
 */
package cn.callalin.android.mars.refactor.business.explore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppLauncher;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.explore.http.UserTypeUploadApi;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;
import cn.callalin.android.mars.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图 + 用户类型选择
 */
public class GuideActivity extends BaseGuideActivity {
    public static final String KEY_CHOOSE_USER_TYPE = "choose_user_type";
    private static final String SHARE_URL = "http://share.app.example/activity/dist/";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
     * requires a new task when starting an activity from any other context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected List<View> getPageViews() {
        List<View> pageViews = new ArrayList<>(5);
        pageViews.add(createGuideImage(R.drawable.mars__img_guide_0));
        pageViews.add(createGuideImage(R.drawable.mars__img_guide_1));
        pageViews.add(createGuideImage(R.drawable.mars__img_guide_2));
        pageViews.add(createGuideImage(R.drawable.mars__img_guide_3));
        View lastPageView = createLastPageView();
        pageViews.add(lastPageView);
        // A missing preference counts as true, so the role page is shown unless the flag was
        // stored as false.
        boolean chooseUserType =
                MarsSharedPrefUtils.getBoolean(KEY_CHOOSE_USER_TYPE, true);
        if (chooseUserType) {
            pageViews.add(createChooseUserTypeView());
            // The start button on the closing page is hidden because the flow continues to the
            // role page, and that page ends the guide itself.
            lastPageView.findViewById(R.id.start).setVisibility(View.INVISIBLE);
        } else {
            // 进入app
            lastPageView.findViewById(R.id.start).setVisibility(View.VISIBLE);
            lastPageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });
        }
        return pageViews;
    }

    /**
     * Uses the application context and FIT_XY, which stretches the image to fill the whole page
     * whatever its aspect ratio.
     */
    private ImageView createGuideImage(@DrawableRes int resId) {
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    protected boolean showSkipButton() {
        return false;
    }

    private View createChooseUserTypeView() {
        View view = View.inflate(getApplicationContext(),
                R.layout.mars__guide_choose_user_type, null);

        // 教练
        view.findViewById(R.id.coach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role codes are strings set by these handlers: "0" for coach, "1" for
                // administrator and "2" for recruiter.
                MarsSharedPrefUtils.saveUserType("0");
                uploadUserType("0");
                MarsUtils.onEvent("引导页-我是教练");
            }
        });

        // 管理员
        view.findViewById(R.id.administrator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsSharedPrefUtils.saveUserType("1");
                uploadUserType("1");
                // uploadUserType has already called finish by this point, so the page is opened
                // while the guide is closing, using the application context.
                UrlUtils.openUrl(getApplicationContext(), SHARE_URL);
                MarsUtils.onEvent("引导页-我是驾校管理员");
            }
        });

        // 招生人员
        view.findViewById(R.id.student_recruiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsSharedPrefUtils.saveUserType("2");
                uploadUserType("2");
                MarsUtils.onEvent("引导页-我是招生人员");
            }
        });

        // 学员
        view.findViewById(R.id.student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other roles, nothing is saved or uploaded here, and the guide stays
                // open behind the dialog.
                showOpenAppDialog();
                MarsUtils.onEvent("引导页-我是学车学员");
            }
        });

        return view;
    }

    private void showOpenAppDialog() {
        final Dialog dialog = new Dialog(this, R.style.core__base_dialog);
        View dialogContent = View.inflate(getApplicationContext(), R.layout.mars__dialog_one_button_whth_close,
                null);
        dialogContent.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogContent.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrivingTreasureApp();
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogContent);
        // With both flags off, the dialog can only be closed through its close or open button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openDrivingTreasureApp() {
        // Launches the installed app by its package name; otherwise it opens a download page
        // through UrlUtils. Each path logs its own event.
        if (isDrivingTreasureInstalled()) {
            AppLauncher.launchApp("com.zenranix.jiakao.android");
            MarsUtils.onEvent("引导页-打开驾考宝典-已安装");
        } else {
            UrlUtils.openUrl(this, "http://url.app.example/download");
            MarsUtils.onEvent("引导页-打开驾考宝典-未安装");
        }
    }

    private boolean isDrivingTreasureInstalled() {
        try {
            // A package with no launchable activity yields null and counts as not installed, and
            // any exception from the package manager also ends in false.
            return CallalinConfig.getContext().getPackageManager()
                    .getLaunchIntentForPackage("com.zenranix.jiakao.android") != null;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private View createLastPageView() {
        View lastPageView = View.inflate(getApplicationContext(), R.layout.mars__guide_last_page, null);
        return lastPageView;
    }

    private void finishGuide() {
        MarsUserManager.getInstance().openMainPage();
        finish();
    }

    /**
     * Only the network call runs on the CallalinConfig executor; finishGuide runs at once on the
     * calling thread without waiting for the upload's result.
     */
    private void uploadUserType(final String userType) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // On success the saved role is overwritten with an empty string; on failure the
                // code saved by the click handler stays in preferences.
                if (new UserTypeUploadApi().setUserType(userType)) {
                    MarsSharedPrefUtils.saveUserType("");
                }
            }
        });
        finishGuide();
    }
}
