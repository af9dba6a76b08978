/*
 * Holds two verification status lines, the main status and a verifying one. Both are looked up
 * once in onFinishInflate and handed out through getters, so a presenter can set their text or
 * visibility.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MySettingVerifyInfoView extends LinearLayout implements MvpView {
    private TextView statusText;
    private TextView statusVerifyingText;

    public MySettingVerifyInfoView(Context context) {
        super(context);
    }

    public MySettingVerifyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MySettingVerifyInfoView inflateFromParent(ViewGroup parent) {
        return (MySettingVerifyInfoView) ViewUtils.inflate(parent, R.layout.mars__view_my_verify_info);
    }

    /**
     * Creates an instance with no parent, so the caller must add it to a container before it can
     * appear on screen.
     */
    public static MySettingVerifyInfoView createFromContext(Context context) {
        return (MySettingVerifyInfoView) ViewUtils.newInstance(context, R.layout.mars__view_my_verify_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Both ids must name TextView subclasses or the casts throw. If either id is missing from the
     * layout, its field and getter stay null.
     */
    private void initView() {
        statusText = (TextView) findViewById(R.id.status);
        statusVerifyingText = (TextView) findViewById(R.id.status_verifying);
    }

    public TextView getStatusText() {
        return statusText;
    }

    public TextView getStatusVerifyingText() {
        return statusVerifyingText;
    }

    @Override
    public View getView() {
        return this;
    }
}
