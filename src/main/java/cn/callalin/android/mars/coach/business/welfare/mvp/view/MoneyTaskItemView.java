/*
 * Money task row view with the same image, icon and text slots as JifenTaskItemView, plus a
 * welfare_recommend text view. Both newInstance overloads inflate mars__view_money_task_item and
 * cast the root, so that root must be this class. initView runs from onFinishInflate and fills all
 * seven references at once. The getters and public fields then return those same objects, and all
 * of them stay null on an instance created without that layout.
 */
package cn.callalin.android.mars.coach.business.welfare.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class MoneyTaskItemView extends RelativeLayout implements PresenterView {

    public MoneyTaskItemView(Context context) {
        super(context);
    }

    public MoneyTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinCircleImageView welfareImage;
    public TextView welfareTitle;
    public TextView welfareMessage;
    public TextView welfareInfo;
    public TextView welfareAction;
    /**
     * Only this row has welfareRecommend, and a presenter written for JifenTaskItemView has no
     * such slot to fill.
     */
    public TextView welfareRecommend;
    public CallalinImageView welfareActivityIcon;

    /**
     * These lookups use the same R.id constants as JifenTaskItemView. A missing id leaves its
     * field null, and an id bound to another view type throws ClassCastException here.
     */
    private void initView() {
        welfareImage = (CallalinCircleImageView) findViewById(R.id.welfare_image);
        welfareTitle = (TextView) findViewById(R.id.welfare_title);
        welfareMessage = (TextView) findViewById(R.id.welfare_message);
        welfareInfo = (TextView) findViewById(R.id.welfare_info);
        welfareAction = (TextView) findViewById(R.id.welfare_action);
        welfareRecommend = (TextView) findViewById(R.id.welfare_recommend);
        welfareActivityIcon = (CallalinImageView) findViewById(R.id.welfare_activity_icon);
    }

    public static MoneyTaskItemView newInstance(ViewGroup container) {
        return (MoneyTaskItemView) ViewInflater.inflateInParent(container, R.layout.mars__view_money_task_item);
    }

    public static MoneyTaskItemView newInstance(Context context) {
        return (MoneyTaskItemView) ViewInflater.inflateFromContext(context, R.layout.mars__view_money_task_item);
    }

    public TextView getWelfareAction() {
        return welfareAction;
    }

    public CallalinImageView getWelfareActivityIcon() {
        return welfareActivityIcon;
    }

    public CallalinCircleImageView getWelfareImage() {
        return welfareImage;
    }

    public TextView getWelfareInfo() {
        return welfareInfo;
    }

    public TextView getWelfareMessage() {
        return welfareMessage;
    }

    public TextView getWelfareRecommend() {
        return welfareRecommend;
    }

    public TextView getWelfareTitle() {
        return welfareTitle;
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
}
