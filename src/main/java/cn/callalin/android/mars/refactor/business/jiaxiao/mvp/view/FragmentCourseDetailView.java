/*
 * Lays out a course detail page. After inflation it binds a scroll container, the course name,
 * type, sign-up count, price, count type, pick-up type, total and practice time, description
 * reminder, description and a text container, and exposes them through getters for a presenter to
 * fill. Binding runs in onFinishInflate, so an instance created with a constructor alone returns
 * null from every getter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class FragmentCourseDetailView extends RelativeLayout implements MvpView {

    public FragmentCourseDetailView(Context context) {
        super(context);
    }

    public FragmentCourseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCourseDetailView inflateFromParent(ViewGroup parent) {
        // Both helpers use the same layout; its root element must be this class or the cast throws
        // ClassCastException.
        return (FragmentCourseDetailView) InflateUtils.inflateWithParent(parent, R.layout.fragment_course_detail);
    }

    public static FragmentCourseDetailView inflateFromContext(Context context) {
        return (FragmentCourseDetailView) InflateUtils.inflateWithContext(context, R.layout.fragment_course_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views only exist once the XML has been inflated, so initView cannot run from the
        // constructors.
        initView();
    }

    private ScrollView scrollViewContent;
    private TextView tvName;
    private TextView tvType;
    private TextView tvSignUpNum;
    private TextView tvPrice;
    private TextView tvNumType;
    private TextView tvPickUpType;
    private TextView tvAllTime;
    private TextView tvPracticeTime;
    private TextView tvDescRemind;
    private TextView tvDesc;
    private LinearLayout llTextContainer;

    /**
     * Each lookup searches this view's subtree; a missing id leaves its field null, while a view
     * of the wrong type fails at the cast.
     */
    private void initView() {
        scrollViewContent = (ScrollView) findViewById(R.id.scroll_view_content);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvSignUpNum = (TextView) findViewById(R.id.tv_sign_up_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNumType = (TextView) findViewById(R.id.tv_num_type);
        tvPickUpType = (TextView) findViewById(R.id.tv_pick_up_type);
        tvAllTime = (TextView) findViewById(R.id.tv_all_time);
        tvPracticeTime = (TextView) findViewById(R.id.tv_practice_time);
        tvDescRemind = (TextView) findViewById(R.id.tv_desc_remind);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        llTextContainer = (LinearLayout) findViewById(R.id.ll_text_container);
    }

    public ScrollView getScrollViewContent() {
        return scrollViewContent;
    }

    public TextView getTvName() {
        return tvName;
    }

    /**
     * Only replaces the stored reference: the given TextView is not added to this layout, and the
     * inflated name view stays where it was, but later getTvName calls return the new object.
     */
    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvSignUpNum() {
        return tvSignUpNum;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvNumType() {
        return tvNumType;
    }

    public TextView getTvPickUpType() {
        return tvPickUpType;
    }

    public TextView getTvAllTime() {
        return tvAllTime;
    }

    public TextView getTvPracticeTime() {
        return tvPracticeTime;
    }

    public TextView getTvDescRemind() {
        return tvDescRemind;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public LinearLayout getLlTextContainer() {
        return llTextContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
