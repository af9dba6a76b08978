/*
 * A login prompt view that is visible while no user is logged in and hides itself once one is. It
 * is built from the mars__view_need_login layout through the two static inflate methods, and
 * onFinishInflate wires it up after the XML children exist. It registers with MarsUserManager,
 * whose callbacks drive its visibility, and its button starts the login flow; the two guide images
 * are resized to their drawables' aspect ratio after the first layout.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CommonLoginView extends ScrollView implements MvpView {

    private TextView loginButton;

    /**
     * Kept in a field so the same instance is passed to MarsUserManager.addListener.
     */
    private MarsUserListener userListener = new MarsUserListener() {

        @Override
        public void onUserLoggedIn(@NonNull MarsUser newUser) {
            // On login, a user whose role is not COACH also finishes the hosting activity when the
            // context is one; for a coach only the prompt is hidden.
            if (getContext() != null) {
                if (newUser.getRole() != UserRole.COACH) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                CommonLoginView.this.getView().setVisibility(INVISIBLE);
            }
        }

        @Override
        public void onLoginCancelled() {
            // Cancelling login and the user-changed callback show the prompt again; the
            // user-updated callback leaves it as it is.
            CommonLoginView.this.getView().setVisibility(VISIBLE);
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser newUser) {
        }

        @Override
        public void onUserChanged(@NonNull MarsUser newUser) {
            CommonLoginView.this.getView().setVisibility(VISIBLE);
        }
    };

    public static CommonLoginView inflateInGroup(ViewGroup root) {
        return (CommonLoginView) LayoutUtils.inflateWithParent(root, R.layout.mars__view_need_login);
    }

    public static CommonLoginView inflateStandalone(Context context) {
        return (CommonLoginView) LayoutUtils.inflateWithContext(context, R.layout.mars__view_need_login);
    }

    public CommonLoginView(Context context) {
        super(context);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the layout's children are inflated, which findViewById in these steps needs; the
     * order matters because bindEvents uses the button found by initView, and updateVisibility
     * sets the initial state before any callback arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        bindEvents();
        updateVisibility();
        setupGuideImages();
    }

    private void setupGuideImages() {
        final View guideImage1 = findViewById(R.id.guide_image_1);
        // Measured width is 0 until the first layout pass, so the listener waits for a positive
        // width, sets the height from the drawable's aspect ratio and then removes itself;
        // otherwise setting layout params would trigger another layout and run it again.
        guideImage1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tempWidth = guideImage1.getMeasuredWidth();
                if (tempWidth > 0) {
                    Drawable drawable = CommonLoginView.this.getResources().getDrawable(R.drawable.jiaolian_bj_xueyuan_pic1);
                    int width = tempWidth;
                    // Multiplying before dividing keeps integer precision: a 750 x 400 drawable in
                    // a 1080 px wide view gives 400 * 1080 / 750 = 576.
                    int height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
                    // The cast requires the guide image's parent in the layout to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideImage1.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    guideImage1.setLayoutParams(layoutParams);
                    guideImage1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        final View guideImage2 = findViewById(R.id.guide_image_2);
        guideImage2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tempWidth = guideImage2.getMeasuredWidth();
                if (tempWidth > 0) {
                    Drawable drawable = CommonLoginView.this.getResources().getDrawable(R.drawable.jiaolian_bj_xueyuan_pic2);
                    int width = tempWidth;
                    int height = drawable.getIntrinsicHeight() * width / drawable.getIntrinsicWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guideImage2.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    guideImage2.setLayoutParams(layoutParams);
                    guideImage2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void initView() {
        loginButton = (TextView) findViewById(R.id.login_button);
    }

    private void bindEvents() {
        MarsUserManager.getInstance().addListener(userListener);

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the prompt's space in its parent's layout.
     */
    private void updateVisibility() {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            getView().setVisibility(View.INVISIBLE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Satisfies MvpView by returning this view itself, which the listener callbacks use to change
     * visibility.
     */
    @Override
    public View getView() {
        return this;
    }
}
