/*
 * Runs the walkthrough shown after an install or upgrade: four full-bleed picture pages and a
 * completion page. While the stored choose_user_type flag reads true, which is its default, a
 * final page follows where the user says whether they are a coach, a school administrator or an
 * enroller. A choice saves a type code locally, starts an upload on a background thread and ends
 * the guide at once, without waiting for the upload. Without the chooser, tapping the completion
 * page ends the guide. Every exit asks the user manager to open the main page and then finishes
 * this activity.
 */
package cn.callalin.android.mars;

import util.PermissionHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.H5PageLauncher;
import cn.callalin.android.mars.coach.business.home.http.UserTypeUploadApi;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.permission.MarsPermissionsManager;
import cn.callalin.android.mars.uicore.base.BaseGuideActivity;
import cn.callalin.android.mars.uicore.util.MarsSharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseGuideActivity {
    /**
     * Flag key read in getPages; a missing value counts as true, so the chooser page shows until
     * something stores false.
     */
    public static final String CHOOSE_USER_TYPE_KEY = "choose_user_type";

    /**
     * 应用用户类型（教练、招生人员或管理员）
     *
     * @param guideActivity 页面对象
     * @param userType      类型
     */
    public static void applyUserType(GuideActivity guideActivity, String userType) {
        guideActivity.uploadUserType(userType);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // A context that is not an Activity, such as the application, needs a new task, or Android
        // rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishGuide(GuideActivity guideActivity) {
        guideActivity.completeGuide();
    }

    /**
     * Pages are built on the application context rather than this activity, and crop to fill the
     * page.
     */
    private ImageView createImageView(@DrawableRes int res) {
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(res);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private boolean isJiakaoInstalled() {
        try {
            return CallalinConfig.getContext().getPackageManager()
                    .getLaunchIntentForPackage("com.zenranix.jiakao.android") != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared exit for every path through the guide: hand off to the main page first, then close
     * this screen.
     */
    private void completeGuide() {
        MarsUserManager.getInstance().enterMainPage();
        finish();
    }

    private View createUserTypeView() {
        View view = View.inflate(getApplicationContext(), R.layout.mars_view_guide_user_type, null);
        view.findViewById(R.id.btn_coach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes are 0 coach, 1 administrator, 2 enroller; each is saved before the upload,
                // so it stays on disk only while the upload has not succeeded.
                MarsSharedPrefUtils.setUserTypeName("0");
                applyUserType(GuideActivity.this, "0");
                MarsUtils.onEvent("引导页-我是教练");
            }
        });

        view.findViewById(R.id.btn_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsSharedPrefUtils.setUserTypeName("1");
                applyUserType(GuideActivity.this, "1");
                // Runs after applyUserType has already called finish(); the administrator page is
                // still started from this activity.
                H5PageLauncher.openRuzhuPage(GuideActivity.this);
                MarsUtils.onEvent("引导页-我是驾校管理员");
            }
        });

        view.findViewById(R.id.btn_enroller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsSharedPrefUtils.setUserTypeName("2");
                applyUserType(GuideActivity.this, "2");
                MarsUtils.onEvent("引导页-我是招生人员");
            }
        });

        return view;
    }

    private void uploadUserType(final String userType) {
        // The network call runs off the main thread; a true result means the server has the type,
        // so the local code is cleared to the empty string.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                if (new UserTypeUploadApi().setUserType(userType)) {
                    MarsSharedPrefUtils.setUserTypeName("");
                }
            }
        });
        // Runs right after scheduling, so the guide closes before the upload result is known.
        completeGuide();
    }

    private View createFinalView() {
        return View.inflate(getApplicationContext(), R.layout.mars_view_guide_completed, null);
    }

    @Override
    public boolean hasSkipButton() {
        return false;
    }

    @Override
    public List<View> getPages() {
        // Capacity 5 fits the fixed pages; adding the chooser makes 6, and the list grows.
        List<View> pages = new ArrayList<>(5);
        pages.add(createImageView(R.drawable.mars__guide_1));
        pages.add(createImageView(R.drawable.mars__guide_2));
        pages.add(createImageView(R.drawable.mars__guide_3));
        pages.add(createImageView(R.drawable.mars__guide_4));

        View finalView = createFinalView();
        pages.add(finalView);
        // With the chooser shown, the start button is hidden but keeps its space, so the guide can
        // only be left through a type button.
        if (MarsSharedPrefUtils.readFlag(CHOOSE_USER_TYPE_KEY, true)) { // 显示用户身份选择view
            pages.add(createUserTypeView());
            finalView.findViewById(R.id.btn_start).setVisibility(View.INVISIBLE);
        } else {
            finalView.findViewById(R.id.btn_start).setVisibility(View.VISIBLE);
            // Without the chooser, a tap anywhere on the completion page ends the guide, not just
            // on the button.
            finalView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishGuide(GuideActivity.this);
                }
            });
        }

        return pages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prompts only when some required permission is missing; the result callback is empty, so
        // the guide carries on either way.
        if (!PermissionHelper.hasPermission(MarsPermissionsManager.requiredPermissions)) {
            MarsPermissionsManager.requestPermissionsWithGuide(this, getSupportFragmentManager(),
                    result -> {
                    });
        }
    }
}
