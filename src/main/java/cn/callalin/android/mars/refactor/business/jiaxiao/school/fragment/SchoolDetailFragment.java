/*
 * Shows one driving school's detail screen: it reads a school id and a source tag from saved state
 * or from the arguments, builds a title presenter and a page presenter over the inflated detail
 * view, and asks the page presenter to load by that id. onViewCreated runs before
 * onActivityCreated in the fragment lifecycle, and that order matters here because
 * onActivityCreated uses schoolDetailView, which onViewCreated looks up. Scrolling the list feeds
 * the title presenter its offset. The share button shares the detail held by the page presenter.
 * The cancel button and the shadow both hide the bottom pop-up.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.JiakaoBaseFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.FragmentSchoolDetailPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.SchoolDetailTitlePresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.FragmentSchoolDetailView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.DetailShareHeleperKt;

public class SchoolDetailFragment extends JiakaoBaseFragment {
    /**
     * Compared with the source tag in onActivityCreated, and only an exact match sets the page
     * presenter's boolean flag to true.
     */
    public static final String SEARCH_SOURCE = "搜索页";
    /**
     * These keys are shared by newInstance, parseArguments and onSaveInstanceState, so changing
     * one in a single place stops stored values from being read back.
     */
    public static final String JIAXIAO_ID_KEY = "jiaxiao_id";
    public static final String EXTRA_FROM = "from";

    private FragmentSchoolDetailView schoolDetailView;
    private Animation bottomDownAnimation;
    private FragmentSchoolDetailPresenter fragmentPresenter;
    private SchoolDetailTitlePresenter titlePresenter;

    private String jiaxiaoId;
    private String from;

    /**
     * Both values go into the arguments bundle, so the system can recreate the fragment with them.
     * Either one may be null, and then the matching field stays null after parsing.
     */
    public static SchoolDetailFragment newInstance(String jiaxiaoId, String from) {
        SchoolDetailFragment fragment = new SchoolDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(JIAXIAO_ID_KEY, jiaxiaoId);
        bundle.putString(EXTRA_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here because onActivityCreated and every listener dereference it without a null
        // check.
        schoolDetailView = (FragmentSchoolDetailView) findViewById(R.id.layout);
        applyStatusBarMargin();
        View topBack = findViewById(R.id.top_back);
        topBack.requestLayout();
    }

    /**
     * On API 19 and above, sets the back-button container's top margin to the status bar height.
     * Below that level nothing changes.
     */
    public void applyStatusBarMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 修改back按钮位置
            RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.top_back_ll);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            // The margin is written into the existing LayoutParams object in place, so it shows on
            // the next layout pass, which onViewCreated requests on top_back right after this
            // call.
            params.topMargin = statusBarHeight;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so that jiaxiaoId and from are set before the presenters below read them.
        parseArguments(savedInstanceState);

        titlePresenter = new SchoolDetailTitlePresenter(schoolDetailView.getTitleView(), findViewById(R.id.shadow_view));
        // The title presenter is bound with null and starts in its transparent style. The scroll
        // listener later passes it the list offset.
        titlePresenter.bind(null);
        titlePresenter.applyTransparentStyle();
        // The last argument is true only when the source tag equals SEARCH_SOURCE. Because equals
        // is called on the constant, a null tag gives false and does not throw.
        fragmentPresenter = new FragmentSchoolDetailPresenter(schoolDetailView, SchoolDetailFragment.this, SEARCH_SOURCE.equals(from));
        fragmentPresenter.reloadWithKeyword(jiaxiaoId);

        // Called after both presenters exist, because the share and scroll listeners dereference
        // them.
        bindListeners();
    }

    /**
     * Saved state wins over the creation arguments. If both are null, the fields keep their
     * current values, such as an id set through setJiaxiaoId.
     */
    public void parseArguments(Bundle bundle) {
        if (bundle == null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            jiaxiaoId = bundle.getString(JIAXIAO_ID_KEY);
            from = bundle.getString(EXTRA_FROM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_detail_info;
    }

    @Override
    public String getStatName() {
        return "驾校详情";
    }

    private void bindListeners() {
        initBottomAnimation();

        titlePresenter.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail is read at click time, not when the listener is attached.
                DetailShareHeleperKt.shareDetail(fragmentPresenter.getJiaxiaoDetail());
            }
        });

        schoolDetailView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of zero means no vertical movement, so the title is left unchanged.
                if (titlePresenter == null || dy == 0) {
                    return;
                }
                // Passes the total offset from the top of the list, not dy. For example, three
                // scrolls of 40 px pass 40, 80 and then 120.
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                titlePresenter.updateForScroll(scrollDistance);
            }
        });
        schoolDetailView.getTvCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomView();
            }
        });
        schoolDetailView.getShadow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomView();
            }
        });

    }

    /**
     * Loads the slide-down animation and hides the bottom pop-up when the animation ends.
     * hideBottomView hides the pop-up directly and does not start this animation.
     */
    private void initBottomAnimation() {
        bottomDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.school_detail_bottom_down);
        bottomDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                schoolDetailView.getBottomPopView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hideBottomView() {
        // The pop-up is hidden only if it is visible, while the shadow is hidden in every case, so
        // a repeated call changes nothing further.
        if (schoolDetailView.getBottomPopView().getVisibility() == View.VISIBLE) {
            schoolDetailView.getBottomPopView().setVisibility(View.GONE);
        }
        schoolDetailView.getShadow().setVisibility(View.GONE);
    }

    /**
     * Changes the id that later saves write out. It does not reload the page.
     */
    public void setJiaxiaoId(String jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written so that parseArguments prefers them over the arguments when the
        // fragment is recreated.
        outState.putString(JIAXIAO_ID_KEY, jiaxiaoId);
        outState.putString(EXTRA_FROM, from);
        super.onSaveInstanceState(outState);
    }
}
