/*
 * Holds the root of the coach detail fragment: a scrolling content area, a linear content layout,
 * a container frame, and share and phone text views. newInstance inflates the fragment layout and
 * casts its root to this class. onFinishInflate binds those five children, and callers reach them
 * through the getters.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SaveBitmapScrollView;

public class FragmentCoachDetailView extends FrameLayout implements PresenterView {

    /**
     * Bound to the tv_share id, and it is a TextView, unlike the ImageView share icon of the title
     * bar.
     */
    public TextView shareButton;
    public TextView tvPhone;
    public LinearLayout contentLl;
    public FrameLayout flContainer;
    public SaveBitmapScrollView saveBitmapScrollView;

    public FragmentCoachDetailView(Context context) {
        super(context);
    }

    public FragmentCoachDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each field is null if its id is absent from the fragment layout, and the ids differ from the
     * field names: saveBitmapScrollView comes from sv_content and flContainer from container.
     */
    private void initView() {
        shareButton = findViewById(R.id.tv_share);
        tvPhone = findViewById(R.id.tv_phone);
        contentLl = findViewById(R.id.ll_content);
        flContainer = findViewById(R.id.container);
        saveBitmapScrollView = findViewById(R.id.sv_content);
    }

    /**
     * The cast needs the fragment layout's root to be this class, and inflating any other layout
     * through here throws ClassCastException.
     */
    public static FragmentCoachDetailView newInstance(ViewGroup viewGroup) {
        return (FragmentCoachDetailView) ViewInflater.inflate(viewGroup,
                R.layout.microschool__fragment_coach_detail);
    }

    public static FragmentCoachDetailView newInstance(Context context) {
        return (FragmentCoachDetailView) ViewInflater.inflateWithContext(context,
                R.layout.microschool__fragment_coach_detail);
    }

    public TextView getShareButton() {
        return shareButton;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public LinearLayout getContentLl() {
        return contentLl;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return saveBitmapScrollView;
    }

    @Override
    public View getView() {
        return this;
    }
}
