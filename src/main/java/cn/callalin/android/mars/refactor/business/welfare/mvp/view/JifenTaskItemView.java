/*
 * Holds the cached child views of one points-task row: a circular image, an activity icon, and
 * TextViews for title, message, info and action, all handed out by getters so a presenter can fill
 * them. Either static factory inflates the row layout and casts the result. Android then calls
 * onFinishInflate, which looks up and stores every child. Getters return null before that lookup,
 * as on an instance made straight from a constructor, and also for any id missing from the layout.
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

public class JifenTaskItemView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView welfareImage;
    private CallalinImageView activityIcon;
    private TextView welfareTitle;
    private TextView welfareMessage;
    private TextView welfareInfo;
    private TextView welfareAction;

    public JifenTaskItemView(Context context) {
        super(context);
    }

    public JifenTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the view produced for this layout to be a JifenTaskItemView, otherwise
     * ClassCastException is thrown; inflateFromContext below has the same requirement.
     */
    public static JifenTaskItemView inflateFromGroup(ViewGroup parent) {
        return (JifenTaskItemView) ViewUtils.newInstance(parent, R.layout.mars__item_welfare_coins_task_view);
    }

    public static JifenTaskItemView inflateFromContext(Context context) {
        return (JifenTaskItemView) ViewUtils.newInstanceFromContext(context, R.layout.mars__item_welfare_coins_task_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // These casts fix the child types, so a view with one of these ids but of another class
        // makes inflation fail with ClassCastException.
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
