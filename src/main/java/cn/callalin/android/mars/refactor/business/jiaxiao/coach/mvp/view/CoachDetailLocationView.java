/*
 * Shows a location row inflated from R.layout.mars__view_coach_detail_location: two images and two
 * texts, cached for a presenter. The static factories inflate and cast the layout root.
 * onFinishInflate then fills the fields once, and the getters read them without searching the tree
 * again.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class CoachDetailLocationView extends ConstraintLayout implements MvpView {

    private ImageView ivAddress;
    private TextView tvLocation;
    private TextView tvDistance;
    private ImageView ivLocationArrow;

    public CoachDetailLocationView(Context context) {
        super(context);
    }

    public CoachDetailLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires the layout root to be this class; otherwise the cast throws ClassCastException.
     */
    public static CoachDetailLocationView createFromParent(ViewGroup parent) {
        return (CoachDetailLocationView) InflateUtils.inflateFromParent(parent, R.layout.mars__view_coach_detail_location);
    }

    public static CoachDetailLocationView createFromContext(Context context) {
        return (CoachDetailLocationView) InflateUtils.inflateFromContext(context, R.layout.mars__view_coach_detail_location);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Called only from onFinishInflate, so before inflation completes, and for views built with
     * new, all four fields are null.
     */
    private void initView() {
        ivAddress = (ImageView) findViewById(R.id.iv_address);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ivLocationArrow = (ImageView) findViewById(R.id.iv_location_arrow);
    }

    /**
     * The returned widgets are the live children, so edits made through them change the row
     * directly.
     */
    public ImageView getIvAddress() {
        return ivAddress;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public ImageView getIvLocationArrow() {
        return ivLocationArrow;
    }

    @Override
    public View getView() {
        return this;
    }
}
