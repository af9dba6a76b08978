/*
 * Row view for one money task, built the same way as the coin task row but from the money task
 * item layout and with a seventh child, the recommend count text. inflate produces the tree,
 * onFinishInflate binds every child to a field, and the getters return those live views for a
 * caller to fill. getView returns the row itself.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class WelfareMoneyTaskItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView welfareImage;
    private TextView welfareTitle;
    private TextView welfareMessage;
    private TextView welfareInfo;
    private TextView welfareAction;
    private TextView recommendCount;
    private CallalinImageView activityIcon;

    public WelfareMoneyTaskItemView(Context context) {
        super(context);
    }

    public WelfareMoneyTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the money task item layout's root element to be this class; a different
     * root type throws ClassCastException.
     */
    public static WelfareMoneyTaskItemView inflate(Context context) {
        return (WelfareMoneyTaskItemView) ViewUtils.inflate(context, R.layout.mars__item_welfare_money_task_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        welfareImage = (CallalinCircleImageView) findViewById(R.id.welfare_image);
        welfareTitle = (TextView) findViewById(R.id.welfare_title);
        welfareMessage = (TextView) findViewById(R.id.welfare_message);
        welfareInfo = (TextView) findViewById(R.id.welfare_info);
        welfareAction = (TextView) findViewById(R.id.welfare_action);
        // Unlike the coin task row, this row binds recommend_count, which is exposed through
        // getWelfareRecommend rather than a getter named after the field.
        recommendCount = (TextView) findViewById(R.id.recommend_count);
        activityIcon = (CallalinImageView) findViewById(R.id.activity_icon);
    }

    public CallalinCircleImageView getWelfareImage() {
        return welfareImage;
    }

    public TextView getWelfareTitle() {
        return welfareTitle;
    }

    public TextView getWelfareMessage() {
        return welfareMessage;
    }

    public TextView getWelfareInfo() {
        return welfareInfo;
    }

    public TextView getWelfareAction() {
        return welfareAction;
    }

    public TextView getWelfareRecommend() {
        return recommendCount;
    }

    /**
     * The icon bound from activity_icon is a CallalinImageView, not the circular image type used
     * for welfareImage.
     */
    public CallalinImageView getWelfareActivityIcon() {
        return activityIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
