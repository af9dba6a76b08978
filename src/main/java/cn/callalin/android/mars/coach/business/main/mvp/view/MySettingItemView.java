/*
 * Row of the settings page, inflated from mars__my_setting_item_view, holding an icon, a label, an
 * optional action text, an arrow and a red dot. SettingItemViewPresenter reads these children
 * through the getters to bind a SettingItemViewModel, switching between arrow and action text and
 * hiding the red dot on click. The children are looked up in onFinishInflate, so a view made only
 * with a constructor has null fields.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;

public class MySettingItemView extends RelativeLayout implements PresenterView {

    public TextView settingText;
    public TextView actionText;
    public ImageView settingImage;
    public ImageView arrow;
    public ImageView redDot;

    public MySettingItemView(Context context) {
        super(context);
    }

    public MySettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        settingText = findViewById(R.id.setting_text);
        actionText = findViewById(R.id.action_text);
        settingImage = findViewById(R.id.setting_image);
        arrow = findViewById(R.id.arrow);
        redDot = findViewById(R.id.red_dot);
    }

    public static MySettingItemView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__my_setting_item_view);
    }

    public static MySettingItemView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__my_setting_item_view);
    }

    /**
     * Shares its place with the arrow: SettingItemViewPresenter shows one or the other depending
     * on whether the action text is empty.
     */
    public TextView getActionText() {
        return actionText;
    }

    public ImageView getArrow() {
        return arrow;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    public ImageView getSettingImage() {
        return settingImage;
    }

    public TextView getSettingText() {
        return settingText;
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
