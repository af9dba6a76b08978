/*
 * Row inflated from enter_item that holds an inner RelativeLayout with id enter, a title text and
 * a tv_cooperate text; the children are resolved once after inflation and exposed through getters.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class EnterView extends RelativeLayout implements MvpView {
    /**
     * This inner layout is a separate object from the view itself, so anything set on the result
     * of getEnter applies only to that child.
     */
    private RelativeLayout enterLayout;
    private TextView tvTitle;
    private TextView tvCooperate;

    public EnterView(Context context) {
        super(context);
    }

    public EnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EnterView inflateInGroup(ViewGroup parent) {
        return (EnterView) InflateUtils.inflate(parent, R.layout.enter_item);
    }

    public static EnterView inflateFromContext(Context context) {
        return (EnterView) InflateUtils.inflate(context, R.layout.enter_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The getter names differ from the field names: getEnter, getTitleTv and getCooperateTv return
     * these three fields.
     */
    private void initView() {
        enterLayout = (RelativeLayout) findViewById(R.id.enter);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCooperate = (TextView) findViewById(R.id.tv_cooperate);
    }

    public RelativeLayout getEnter() {
        return enterLayout;
    }

    public TextView getTitleTv() {
        return tvTitle;
    }

    public TextView getCooperateTv() {
        return tvCooperate;
    }

    @Override
    public View getView() {
        return this;
    }
}
