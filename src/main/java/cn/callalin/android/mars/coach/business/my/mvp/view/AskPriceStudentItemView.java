/*
 * One inquiry row layout, filled by AskPriceStudentItemPresenter. Its four child views are found
 * in onFinishInflate, so it must come from its layout file through newInstance or XML; made with a
 * constructor alone, the getters return null. It holds no data of its own; the presenter sets the
 * avatar, texts and the contact button's listener.
 */
package cn.callalin.android.mars.coach.business.my.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.coach.R;

public class AskPriceStudentItemView extends RelativeLayout implements PresenterView {

    public AskPriceStudentItemView(Context context) {
        super(context);
    }

    public AskPriceStudentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after the XML children exist; initView depends on that order.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Button the presenter uses to open the inquiry screen.
     */
    public TextView tvContactStudent;
    public TextView tvAskPriceTime;
    public TextView tvStudentName;
    /**
     * Avatar view that the presenter loads with a placeholder image.
     */
    public CallalinCircleImageView studentHead;

    private void initView() {
        studentHead = (CallalinCircleImageView) findViewById(R.id.student_head);
        tvStudentName = (TextView) findViewById(R.id.tv_student_name);
        tvAskPriceTime = (TextView) findViewById(R.id.tv_ask_price_time);
        tvContactStudent = (TextView) findViewById(R.id.tv_contact_student);
    }

    /**
     * The cast requires the layout's root element to be this class.
     */
    public static AskPriceStudentItemView newInstance(Context context) {
        return (AskPriceStudentItemView) ViewInflater.inflate(context, R.layout.mars_student__item_ask_price_student);
    }

    /**
     * Inflates against the parent so the row gets that parent's layout parameters.
     */
    public static AskPriceStudentItemView newInstance(ViewGroup parent) {
        return (AskPriceStudentItemView) ViewInflater.inflate(parent, R.layout.mars_student__item_ask_price_student);
    }

    @Override
    public View getView() {
        return this;
    }

    public CallalinCircleImageView getStudentHead() {
        return studentHead;
    }

    public TextView getTvAskPriceTime() {
        return tvAskPriceTime;
    }

    public TextView getTvContactStudent() {
        return tvContactStudent;
    }

    public TextView getTvStudentName() {
        return tvStudentName;
    }
}
