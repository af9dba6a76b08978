/*
 * Header view of the school home page, holding the school logo, ranking text, a greeting text and
 * six SchoolInfoItemView statistic tiles. After inflation, initView resolves all of them by id.
 * SchoolInfoPresenter then reads them through the getters to fill in data and attach click
 * listeners. Each tile finishes its own inflation before this view does, so the tiles' inner
 * fields are ready when initView runs.
 */
package cn.callalin.android.mars.school.business.main.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

public class SchoolInfoView extends LinearLayout implements PresenterView {


    public SchoolInfoView(Context context) {
        super(context);
    }

    public SchoolInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * 控件:
      			 * @+id/logo CallalinImageView
      			 * @+id/schoolRanking TextView
      			 * @+id/sayHi TextView
      			 * @+id/inquiryItem 收到询价量
      			 * @+id/studentCountItem 学员入驻量
      			 * @+id/studentCommentItem 学员点评量
      			 * @+id/viewCountItem 驾校曝光量
      			 * @+id/wendaCountItem 学员问答量
      			 * @+id/coachCountItem 教练入驻量
     */

    public CallalinImageView logo;
    public TextView schoolRanking;
    public TextView sayHi;
    public SchoolInfoItemView inquiryItem;
    public SchoolInfoItemView studentCountItem;
    public SchoolInfoItemView studentCommentItem;
    public SchoolInfoItemView viewCountItem;
    public SchoolInfoItemView wendaCountItem;
    public SchoolInfoItemView coachCountItem;

    /**
     * 初始化容器
     */
    public static SchoolInfoView newInstance(Context context) {
        // Both factories inflate the same layout resource, and its root must be SchoolInfoView for
        // the cast to succeed.
        return (SchoolInfoView) ViewInflater.inflate(context, 2131559209);
    }

    /**
     * 初始化容器
     */
    public static SchoolInfoView newInstance(ViewGroup container) {
        return (SchoolInfoView) ViewInflater.inflate(container, 2131559209);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * 控件初始化 this 一定是容器
     */
    private void initView() {
        // A missing id leaves the field null, and SchoolInfoPresenter would then fail on its first
        // call through that getter.
        logo = (CallalinImageView) findViewById(R.id.logo);
        schoolRanking = (TextView) findViewById(R.id.schoolRanking);
        sayHi = (TextView) findViewById(R.id.sayHi);
        // The six tile ids must be declared as SchoolInfoItemView in the layout; any other widget
        // type throws ClassCastException on these casts.
        inquiryItem = (SchoolInfoItemView) findViewById(R.id.inquiryItem);
        studentCountItem = (SchoolInfoItemView) findViewById(R.id.studentCountItem);
        studentCommentItem = (SchoolInfoItemView) findViewById(R.id.studentCommentItem);
        viewCountItem = (SchoolInfoItemView) findViewById(R.id.viewCountItem);
        wendaCountItem = (SchoolInfoItemView) findViewById(R.id.wendaCountItem);
        coachCountItem = (SchoolInfoItemView) findViewById(R.id.coachCountItem);
    }

    /**
     * Getters return the current value of the public fields, so reassigning a field also changes
     * what its getter returns.
     */
    public SchoolInfoItemView getCoachCountItem() {
        return coachCountItem;
    }

    public SchoolInfoItemView getInquiryItem() {
        return inquiryItem;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getSayHi() {
        return sayHi;
    }

    /**
     * SchoolInfoPresenter sets this text to the formatted rank, showing a negative rank as 0.
     */
    public TextView getSchoolRanking() {
        return schoolRanking;
    }

    public SchoolInfoItemView getStudentCommentItem() {
        return studentCommentItem;
    }

    public SchoolInfoItemView getStudentCountItem() {
        return studentCountItem;
    }

    public SchoolInfoItemView getViewCountItem() {
        return viewCountItem;
    }

    public SchoolInfoItemView getWendaCountItem() {
        return wendaCountItem;
    }
}
