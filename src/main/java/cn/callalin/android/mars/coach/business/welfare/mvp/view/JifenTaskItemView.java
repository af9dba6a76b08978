/*
 * Welfare row view that holds one circular image, an activity icon and four text views (title,
 * message, info, action) for a presenter to fill. Both newInstance overloads inflate the same
 * layout and cast its root, so that root must be this class. initView binds the references once,
 * from onFinishInflate, and afterwards the getters and the public fields return the same objects.
 * Before inflation ends, or on an instance made directly through a constructor, all six are null.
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

public class JifenTaskItemView extends RelativeLayout implements PresenterView {

    public JifenTaskItemView(Context context) {
        super(context);
    }

    public JifenTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The public fields and the getters return the same references, and initView is the only code
     * that sets them.
     */
    public CallalinCircleImageView welfareImage;
    public TextView welfareTitle;
    public TextView welfareMessage;
    public TextView welfareInfo;
    public TextView welfareAction;
    public CallalinImageView welfareActivityIcon;

    /**
     * Each lookup returns null if the layout lacks that id, and the cast throws ClassCastException
     * if the id belongs to a view of another type.
     */
    private void initView() {
        welfareImage = (CallalinCircleImageView) findViewById(R.id.welfare_image);
        welfareActivityIcon = (CallalinImageView) findViewById(R.id.welfare_activity_icon);
        welfareTitle = (TextView) findViewById(R.id.welfare_title);
        welfareMessage = (TextView) findViewById(R.id.welfare_message);
        welfareInfo = (TextView) findViewById(R.id.welfare_info);
        welfareAction = (TextView) findViewById(R.id.welfare_action);
    }

    public static JifenTaskItemView newInstance(ViewGroup container) {
        return (JifenTaskItemView) ViewInflater.inflateInParent(container, R.layout.mars__view_welfare_item);
    }

    public static JifenTaskItemView newInstance(Context context) {
        return (JifenTaskItemView) ViewInflater.inflateFromContext(context, R.layout.mars__view_welfare_item);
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

    public TextView getWelfareTitle() {
        return welfareTitle;
    }

    @Override
    public View getView() {
        // The row is its own view, so returning this lets a presenter reach it as a plain Android
        // view.
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
