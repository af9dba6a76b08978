/*
 * A settings row view whose icon, label, action text, arrow and red dot are found once after
 * inflation and exposed through getters, so a presenter can fill in or hide each part. The
 * instance must come from one of the factories or from XML, because onFinishInflate is what fills
 * the fields. Each getter returns null before that, or when the layout lacks the id.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MySettingItemView extends RelativeLayout implements MvpView {
    private ImageView settingImage;
    private TextView settingText;
    private TextView actionText;
    private ImageView arrow;
    private ImageView redDot;

    public MySettingItemView(Context context) {
        super(context);
    }

    public MySettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MySettingItemView inflateFromParent(ViewGroup parent) {
        return (MySettingItemView) ViewUtils.inflate(parent, R.layout.mars__view_my_setting_item);
    }

    public static MySettingItemView createFromContext(Context context) {
        // Builds a view with no parent, for callers that add it to a container themselves. The
        // same root-type cast rule as inflateFromParent applies.
        return (MySettingItemView) ViewUtils.newInstance(context, R.layout.mars__view_my_setting_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        settingText = (TextView) findViewById(R.id.setting_text);
        actionText = (TextView) findViewById(R.id.action_text);
        settingImage = (ImageView) findViewById(R.id.setting_icon);
        arrow = (ImageView) findViewById(R.id.arrow);
        redDot = (ImageView) findViewById(R.id.setting_red_dot);
    }

    public TextView getSettingText() {
        return settingText;
    }

    public TextView getActionText() {
        return actionText;
    }

    public ImageView getSettingImage() {
        return settingImage;
    }

    public ImageView getArrow() {
        return arrow;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    @Override
    public View getView() {
        return this;
    }
}
