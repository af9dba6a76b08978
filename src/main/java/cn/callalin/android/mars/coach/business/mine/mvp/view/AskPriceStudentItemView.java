/*
 * Row view for one inquiring student, built by inflating mars__item_home_ask_price_student. It
 * looks up its avatar, name, time and contact children once inflation finishes. It sets no
 * listeners or content itself; AskPriceStudentItemPresenter fills the texts and the image and
 * attaches the contact click.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class AskPriceStudentItemView extends RelativeLayout implements BaseView {

    private CallalinCircleImageView studentHead;
    private TextView tvStudentName;
    private TextView tvAskPriceTime;
    private TextView tvContactStudent;


    public AskPriceStudentItemView(Context context) {
        super(context);
    }

    public AskPriceStudentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the layout's root element is this class. The parent overload lets the
     * row pick up the parent's layout params.
     */
    public static AskPriceStudentItemView inflateFromParent(ViewGroup parent){
        return (AskPriceStudentItemView) ViewUtils.inflate(parent, R.layout.mars__item_home_ask_price_student);
    }

    public static AskPriceStudentItemView inflateFromContext(Context context){
        return (AskPriceStudentItemView) ViewUtils.inflate(context, R.layout.mars__item_home_ask_price_student);
    }

    /**
     * The child fields are set here, after inflation, so the getters are null until this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * The ids must match those in the row layout, or the matching getter returns null and the
     * presenter fails when it uses it.
     */
    private void initView() {

        studentHead = findViewById(R.id.student_head);
        tvStudentName = findViewById(R.id.tv_student_name);
        tvAskPriceTime = findViewById(R.id.tv_ask_price_time);
        tvContactStudent = findViewById(R.id.tv_contact_student);

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The getters expose the children so the presenter can fill them. They add no checks of their
     * own.
     */
    public CallalinCircleImageView getStudentHead() {
        return studentHead;
    }

    public TextView getTvStudentName() {
        return tvStudentName;
    }

    public TextView getTvAskPriceTime() {
        return tvAskPriceTime;
    }

    public TextView getTvContactStudent() {
        return tvContactStudent;
    }
}
