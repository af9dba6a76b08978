/*
 * A menu entry view built from a layout resource. The static factories inflate that layout, and
 * Android then calls onFinishInflate, which looks up the icon, label, badge and ranking children
 * once and caches them in fields. Presenters reach those children through the getters and reach
 * the view itself through getView. Each getter returns null until inflation finishes.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class MenuItemView extends LinearLayout implements MvpView {

    private ImageView badge;
    private CallalinImageView icon;
    private TextView text;
    private TextView rankingNum;
    private ImageView rankingImage;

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
     * Inflates against the parent so the view gets the parent's layout params. The cast requires
     * the layout's root element to be this class, or a ClassCastException is thrown.
     */
    public static MenuItemView inflateFromParent(ViewGroup parent) {
        return (MenuItemView) ViewUtils.inflate(parent, R.layout.mars__view_menu_item);
    }

    public static MenuItemView createFromContext(Context context) {
        return (MenuItemView) ViewUtils.newInstance(context, R.layout.mars__view_menu_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here rather than in the constructors because the children exist only
        // once inflation completes. An instance made with a constructor alone never gets these
        // fields set.
        initView();
    }

    private void initView() {
        icon = (CallalinImageView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
        badge = (ImageView) findViewById(R.id.icon_badge);
        rankingNum = (TextView) findViewById(R.id.tv_ranking_num);
        rankingImage = (ImageView) findViewById(R.id.iv_ranking_view);
    }

    public ImageView getBadge() {
        return badge;
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    public TextView getRankingNum() {
        return rankingNum;
    }

    public ImageView getRankingImage() {
        return rankingImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
