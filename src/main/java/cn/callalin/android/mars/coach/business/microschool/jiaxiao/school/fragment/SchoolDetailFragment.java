/*
 * Shows a driving school's detail page, chosen by school id, with a title bar and a bottom popup.
 * onInflated restores the id and entry source from saved state or arguments, builds the title
 * presenter and the detail presenter (which loads the school), then wires the listeners. Scrolling
 * feeds the list's offset to the title presenter, and the share button shares the detail the
 * presenter holds. Tapping cancel or the shadow hides the popup with an animation.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment;

import util.ScreenUtil;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.FragmentSchoolDetailPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.SchoolDetailTitlePresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.FragmentSchoolDetailView;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.DetailShareHeleperKt;
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment;

/**
 * @Desc: 驾校微详情Fragment.
 */
public class SchoolDetailFragment extends MarsNoneLoadFragment {

    public static final String EXTRA_FROM = "from";
    public static final String SEARCH = "搜索页";
    public static final String JIAXIAO_ID = "jiaxiao_id";

    public String schoolId;
    public String from;
    public FragmentSchoolDetailView detailView;
    public SchoolDetailTitlePresenter titlePresenter;
    public FragmentSchoolDetailPresenter presenter;
    public Animation popAnimation;

    private void bindListeners() {
        // The animation is loaded before any click can reach hidePopup, which starts it.
        initAnimation();
        titlePresenter.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailShareHeleperKt.shareSchool(presenter.getDetail());
            }
        });
        detailView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves with no vertical change are skipped, and the absolute scroll offset rather
                // than dy is passed on, so the title reacts to the total distance scrolled.
                if (titlePresenter != null && dy != 0) {
                    titlePresenter.onScrollChanged(recyclerView.computeVerticalScrollOffset());
                }
            }
        });

        detailView.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        detailView.getShadow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
    }

    private void initAnimation() {
        popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mars__update_hide_anim);
        popAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The popup is set to GONE only when the animation ends, so it stays visible while
                // the animation plays.
                detailView.getBottomPopView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static SchoolDetailFragment newInstance(String jiaxiaoId, String from) {
        SchoolDetailFragment schoolDetailFragment = new SchoolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JIAXIAO_ID, jiaxiaoId);
        bundle.putString(EXTRA_FROM, from);
        schoolDetailFragment.setArguments(bundle);
        return schoolDetailFragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.mars__school_detail_fragment;
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    public void adjustTopMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // On KitKat and newer the title bar is pushed down by the status bar height. The
            // params are changed in place without setLayoutParams, which is why onInflated calls
            // requestLayout on the title bar container afterwards.
            layoutParams.topMargin = ScreenUtil.getStatusBarHeight();
        }
    }

    public void hidePopup() {
        // The animation runs only while the popup is showing, so a second hide does not replay it;
        // the shadow is hidden at once either way.
        if (detailView.getBottomPopView().getVisibility() == View.VISIBLE) {
            detailView.getBottomPopView().startAnimation(popAnimation);
        }
        detailView.getShadow().setVisibility(View.GONE);
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(JIAXIAO_ID, schoolId);
        outState.putString(EXTRA_FROM, from);
        super.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Saved state takes precedence over arguments, so an id saved by onSaveInstanceState
        // survives recreation, while a first launch reads the arguments from newInstance. If
        // neither exists, both fields stay null.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (arguments != null) {
            schoolId = arguments.getString(JIAXIAO_ID);
            from = arguments.getString(EXTRA_FROM);
        }
    }

    @Override
    public void onInflated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Must run before the presenter is built, because schoolId and from are passed to it.
        restoreState(savedInstanceState);

        detailView = (FragmentSchoolDetailView) findViewById(R.id.detail_view);
        adjustTopMargin();
        findViewById(R.id.title_bar_fl).requestLayout();

        titlePresenter = new SchoolDetailTitlePresenter(detailView.getTitleView(), findViewById(R.id.divider));
        titlePresenter.bind(null);
        titlePresenter.applyLightStyle();

        presenter = new FragmentSchoolDetailPresenter(detailView, this, SEARCH.equals(from));
        presenter.initSchool(schoolId);

        // Runs last because the listeners dereference titlePresenter, presenter and detailView.
        bindListeners();
    }
}
