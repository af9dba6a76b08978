/*
 * Menu item row built from the mars__menu_item_view layout, exposing its icon, text, badge and
 * ranking views to presenters through public fields and getters. The child references are looked
 * up once in onFinishInflate, so they stay null for a view made directly with a constructor rather
 * than inflated from the layout. The newInstance factories give a view with these fields filled
 * in.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class MenuItemView extends LinearLayout implements PresenterView {

    public ImageView badge;
    public CallalinImageView icon;
    public ImageView rankingImage;
    public TextView rankingNum;
    public TextView text;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each id must exist in the inflated layout; a missing one leaves its field null and the
     * matching getter returns null.
     */
    private void initView() {
        icon = findViewById(R.id.icon);
        text = findViewById(R.id.text);
        badge = findViewById(R.id.badge);
        rankingNum = findViewById(R.id.ranking_num);
        rankingImage = findViewById(R.id.ranking_image);
    }

    public static MenuItemView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__menu_item_view);
    }

    public static MenuItemView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__menu_item_view);
    }

    public ImageView getBadge() {
        return badge;
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public ImageView getRankingImage() {
        return rankingImage;
    }

    public TextView getRankingNum() {
        return rankingNum;
    }

    public TextView getText() {
        return text;
    }

    /**
     * Returns itself because the class is both the Android view and the PresenterView that a
     * presenter writes to.
     */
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
