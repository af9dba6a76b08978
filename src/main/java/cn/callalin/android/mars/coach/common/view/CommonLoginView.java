/*
 * A login prompt panel shown only while no user is logged in. After inflation it finds the login
 * button, registers with the MarsUserManager singleton and sets its first visibility from the
 * login state. It then sizes its two logos once layout gives them a width. Login, logout and
 * failure events from the manager toggle its visibility afterwards, and a successful login by a
 * user whose role is not COACH finishes the hosting Activity.
 */
package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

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

import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.UserRole;

public class CommonLoginView extends ScrollView implements PresenterView {

    public TextView login;

    public CommonLoginView(Context context) {
        super(context);
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout while a user is logged in.
     */
    private void updateVisibility() {
        if (MarsUserManager.getInstance().isLoggedIn()) {
            getView().setVisibility(View.INVISIBLE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this call the manager holds a reference to listener. The click only starts the
     * manager's login flow; the outcome arrives through listener.
     */
    private void bindListeners() {
        MarsUserManager.getInstance().addListener(listener);

        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUserManager.getInstance().login();
            }
        });
    }

    /**
     * Each logo waits for a layout pass that gives it a measured width, then takes its height from
     * the drawable's aspect ratio. A 600 px wide logo with a 300 x 100 drawable becomes 600 x 200.
     */
    private void adjustLogoSizes() {
        final View firstLogo = findViewById(2131363491);
        firstLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = firstLogo.getMeasuredWidth();
                if (width > 0) {
                    Drawable drawable = getResources().getDrawable(2131231282);
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstLogo.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    firstLogo.setLayoutParams(layoutParams);

                    // Removed only once a non-zero width is seen, so passes with width 0 keep
                    // waiting. Removing it stops the setLayoutParams call from setting off the
                    // sizing again.
                    firstLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        final View secondLogo = findViewById(2131363492);
        secondLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = secondLogo.getMeasuredWidth();
                if (width > 0) {
                    Drawable drawable = getResources().getDrawable(2131231283);
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondLogo.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    secondLogo.setLayoutParams(layoutParams);

                    secondLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void initView() {
        // Must run before bindListeners, which sets the click listener on this view.
        this.login = findViewById(2131364590);
    }

    /**
     * Both factories inflate the same layout, whose root must be this class for the cast to
     * succeed.
     */
    public static CommonLoginView newInstance(Context context) {
        return (CommonLoginView) ViewInflater.inflateFromContext(context, 2131559189);
    }

    @Override
    public void onFinishInflate() {
        // Runs once the layout's children exist, which is why the lookups happen here rather than
        // in the constructors.
        super.onFinishInflate();
        initView();
        bindListeners();
        updateVisibility();
        adjustLogoSizes();
    }

    /**
     * Initialised along with the instance, so it already exists when onFinishInflate registers it.
     */
    public MarsUserListener listener = new MarsUserListener() {
        @Override
        public void onLogout(@NonNull MarsUser user) {
            getView().setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoginFailed() {
            getView().setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (getContext() == null) {
                return;
            }
            // A user whose role is not COACH is not kept here: an Activity host is finished, any
            // other context is left alone, and in both cases the panel is hidden.
            if (user.getRole() != UserRole.COACH) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
            getView().setVisibility(View.INVISIBLE);
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }
    };

    public static CommonLoginView newInstance(ViewGroup parent) {
        return (CommonLoginView) ViewInflater.inflateFromParent(parent, 2131559189);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
