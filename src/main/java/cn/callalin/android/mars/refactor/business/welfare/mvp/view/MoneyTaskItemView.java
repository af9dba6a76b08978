/*
 * Row view for a money task, holding the same circular image, activity icon and title, message,
 * info and action TextViews as the points row, plus a recommend-count TextView. The static
 * factories inflate the money-task layout and cast the result to this class. Android's
 * onFinishInflate callback then fills every field from the inflated children. Presenters reach
 * each child through a getter; until that callback has run, as for an object built with a
 * constructor alone, all getters return null.
 */
package cn.callalin.android.mars.refactor.business.welfare.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MoneyTaskItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView welfareImage;
    private CallalinImageView activityIcon;
    private TextView welfareTitle;
    private TextView welfareMessage;
    private TextView welfareInfo;
    private TextView welfareAction;
    private TextView recommendCount;

    public MoneyTaskItemView(Context context) {
        super(context);
    }

    public MoneyTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories share one layout id; the view produced for it must be a MoneyTaskItemView or
     * the cast throws ClassCastException.
     */
    public static MoneyTaskItemView inflateFromGroup(ViewGroup parent) {
        return (MoneyTaskItemView) ViewUtils.newInstance(parent, R.layout.mars__item_welfare_money_task_view);
    }

    public static MoneyTaskItemView inflateFromContext(Context context) {
        return (MoneyTaskItemView) ViewUtils.newInstanceFromContext(context, R.layout.mars__item_welfare_money_task_view);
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
        // Only this row class looks up a recommend count child, and it is exposed through
        // getWelfareRecommend, whose name differs from the field's.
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

    public CallalinImageView getWelfareActivityIcon() {
        return activityIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
