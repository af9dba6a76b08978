/*
 * A list item for picking a sign-up course on the school detail screen. It is created through
 * newInstance, which inflates the sign-up item layout whose root must be this class.
 * onFinishInflate then binds the title, content, sign-up text and its frame, divider line,
 * original price, price and label views to public fields. A presenter fills these through the
 * getters, and getView returns the item itself.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class SchoolDetailSelectSignUpCourseItemView extends RelativeLayout implements PresenterView {

    public SchoolDetailSelectSignUpCourseItemView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpCourseItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvSignUp;
    public View line;

    public FrameLayout flSignUp;
    public TextView originPrice;
    public TextView price;
    public View label;
   /**
    * Each lookup searches this view's own children. An id missing from the inflated layout leaves
    * its field null. line and label are kept as plain View because no subtype cast is applied to
    * them.
    */
   private void initView() {
       tvTitle = (TextView) findViewById(R.id.tv_title);
       tvContent = (TextView) findViewById(R.id.tv_content);
       tvSignUp = (TextView) findViewById(R.id.tv_signUp);
       line =  findViewById(R.id.line);
       flSignUp = (FrameLayout) findViewById(R.id.fl_signUp);
       originPrice= (TextView) findViewById(R.id.origin_price);
       price= (TextView) findViewById(R.id.price);
       label = findViewById(R.id.label);
   }

    /**
     * Binding waits for inflation to finish because the layout's children are only present after
     * that point. Until then every getter returns null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both overloads inflate the same layout. They differ only in whether a parent ViewGroup or a
     * bare Context is handed to ViewInflater.
     */
    public static SchoolDetailSelectSignUpCourseItemView newInstance(ViewGroup parent){
        return (SchoolDetailSelectSignUpCourseItemView) ViewInflater.inflate(parent, R.layout.mars__school_detail_select_choose_signup_item);
    }
    public static SchoolDetailSelectSignUpCourseItemView newInstance(Context context){
        return (SchoolDetailSelectSignUpCourseItemView) ViewInflater.inflate(context, R.layout.mars__school_detail_select_choose_signup_item);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public View getLine() {
        return line;
    }

    public FrameLayout getFlSignUp() {
        return flSignUp;
    }

    public TextView getOriginPrice() {
        return originPrice;
    }

    public TextView getPrice() {
        return price;
    }

    public View getLabel() {
        return label;
    }
}
