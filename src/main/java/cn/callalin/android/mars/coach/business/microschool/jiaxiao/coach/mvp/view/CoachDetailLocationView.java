/*
 * Backs the coach detail address row, showing location text, a distance and an arrow image. After
 * newInstance inflates the layout, onFinishInflate caches three of the children. The getters
 * expose them to presenters, and getView returns this view itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * 教练详情-学校地址
 */
public class CoachDetailLocationView extends RelativeLayout implements PresenterView {

    public TextView tvLocation;
    public TextView tvDistance;
    public ImageView ivLocationArrow;
    public ImageView ivAddress;

    public CoachDetailLocationView(Context context) {
        super(context);
    }

    public CoachDetailLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookups wait for this callback because the children exist only once inflation has
     * finished.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up children by id in the inflated layout, and an id missing from the XML leaves its
     * field null.
     */
    private void initView() {
        tvLocation = findViewById(R.id.tv_location);
        tvDistance = findViewById(R.id.tv_distance);
        ivLocationArrow = findViewById(R.id.iv_jiantou);
    }

    /**
     * Casts the inflated root, so the location layout's root element must be this class.
     */
    public static CoachDetailLocationView newInstance(ViewGroup viewGroup) {
         return (CoachDetailLocationView) ViewInflater.inflate(viewGroup, R.layout.microschool__coach_detail_location);
    }

    public static CoachDetailLocationView newInstance(Context context) {
        return (CoachDetailLocationView) ViewInflater.inflateWithContext(context, R.layout.microschool__coach_detail_location);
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

    public ImageView getIvAddress() {
        return ivAddress;
    }

    @Override
    public View getView() {
        return this;
    }
}
