/*
 * Row view for one coin task: inflate builds the view tree from the coins task item layout,
 * onFinishInflate binds six children to fields, and the getters return those same live child views
 * so a caller can fill in the image, texts and icon. The fields are set only when the view comes
 * from XML, so an instance made directly through a constructor has no children and every getter
 * returns null. getView returns the row itself as its MvpView root.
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

public class WelfareCoinTaskItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView welfareImage;
    private TextView welfareTitle;
    private TextView welfareMessage;
    private TextView welfareInfo;
    private TextView welfareAction;
    private CallalinImageView activityIcon;

    public WelfareCoinTaskItemView(Context context) {
        super(context);
    }

    public WelfareCoinTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of the coins task item layout to be this class; any other
     * root type throws ClassCastException here.
     */
    public static WelfareCoinTaskItemView inflate(Context context) {
        return (WelfareCoinTaskItemView) ViewUtils.inflate(context, R.layout.mars__item_welfare_coins_task_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after all XML children have been added, so findViewById can find them here,
        // which it could not do in the constructors.
        initView();
    }

    private void initView() {
        welfareImage = (CallalinCircleImageView) findViewById(R.id.welfare_image);
        activityIcon = (CallalinImageView) findViewById(R.id.activity_icon);
        welfareTitle = (TextView) findViewById(R.id.welfare_title);
        welfareMessage = (TextView) findViewById(R.id.welfare_message);
        welfareInfo = (TextView) findViewById(R.id.welfare_info);
        welfareAction = (TextView) findViewById(R.id.welfare_action);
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

    public CallalinImageView getWelfareActivityIcon() {
        return activityIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
