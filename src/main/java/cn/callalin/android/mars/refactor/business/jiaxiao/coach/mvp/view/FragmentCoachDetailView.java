/*
 * Acts as the root of a detail screen, inflated from R.layout.fragment_coach_detail: a content
 * column, a container frame, a scroll view, a share text and a phone text, cached for a presenter.
 * The static factories inflate the layout and cast its root to this class. onFinishInflate fills
 * the fields once, after every child exists. The content column is returned as a live
 * LinearLayout, so section views built elsewhere can be added to it by callers.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.SaveBitmapScrollView;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class FragmentCoachDetailView extends FrameLayout implements MvpView {
    /**
     * The nested title view is inflated from its XML tag, so its own onFinishInflate has already
     * run and its children are cached by the time this lookup returns it.
     */
    private CoachDetailTitleView titleView;
    private TextView shareBtn;
    private TextView tvPhone;
    private LinearLayout llContent;
    private FrameLayout flContainer;
    private SaveBitmapScrollView scrollView;

    public FragmentCoachDetailView(Context context) {
        super(context);
    }

    public FragmentCoachDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachDetailView createFromParent(ViewGroup parent) {
        return (FragmentCoachDetailView) InflateUtils.inflateFromParent(parent, R.layout.fragment_coach_detail);
    }

    public static FragmentCoachDetailView createFromContext(Context context) {
        return (FragmentCoachDetailView) InflateUtils.inflateFromContext(context, R.layout.fragment_coach_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The scroll_view element must be a SaveBitmapScrollView, or a subclass of it, for the cast to
     * succeed.
     */
    private void initView() {
        titleView = (CoachDetailTitleView) findViewById(R.id.title_view);
        shareBtn = (TextView) findViewById(R.id.share_btn);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        scrollView = (SaveBitmapScrollView) findViewById(R.id.scroll_view);
    }

    /**
     * The getter names differ from the field names, but each one returns the cached child named by
     * its field, or null before inflation.
     */
    public TextView getShareButton() {
        return shareBtn;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public LinearLayout getContentLl() {
        return llContent;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return scrollView;
    }

    @Override
    public View getView() {
        return this;
    }
}
