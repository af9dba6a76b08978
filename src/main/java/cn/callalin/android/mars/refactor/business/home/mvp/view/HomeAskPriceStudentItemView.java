/*
 * Row view inflated from mars__item_home_ask_price_student that only holds references to a
 * circular head image and three text views. It sets no text and no listeners itself, so callers
 * fill and wire every child through the getters.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HomeAskPriceStudentItemView extends RelativeLayout implements MvpView {
    private CallalinCircleImageView studentHead;
    private TextView tvStudentName;
    private TextView tvAskPriceTime;
    private TextView tvContactStudent;

    public HomeAskPriceStudentItemView(Context context) {
        super(context);
    }

    public HomeAskPriceStudentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The return type of inflate and the cast in inflateFromContext both need the layout root to
     * be this class, or a ClassCastException follows.
     */
    public static HomeAskPriceStudentItemView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__item_home_ask_price_student);
    }

    public static HomeAskPriceStudentItemView inflateFromContext(Context context) {
        return (HomeAskPriceStudentItemView) ViewUtils.inflateFromContext(context, R.layout.mars__item_home_ask_price_student);
    }

    @Override
    protected void onFinishInflate() {
        // The four lookups run only after inflation; an instance made with a constructor alone
        // returns null from every getter.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        studentHead = (CallalinCircleImageView)findViewById(R.id.student_head);
        tvStudentName = (TextView)findViewById(R.id.tv_student_name);
        tvAskPriceTime = (TextView)findViewById(R.id.tv_ask_price_time);
        tvContactStudent = (TextView)findViewById(R.id.tv_contact_student);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinCircleImageView getStudentHead() {
        return studentHead;
    }

    public TextView getTvStudentName() {
        return tvStudentName;
    }

    public TextView getTvAskPriceTime() {
        return tvAskPriceTime;
    }

    /**
     * No listener is set on this view here, so any action on it has to be attached by the caller.
     */
    public TextView getTvContactStudent() {
        return tvContactStudent;
    }
}
