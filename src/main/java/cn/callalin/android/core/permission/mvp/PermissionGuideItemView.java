package cn.callalin.android.core.permission.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A row of the permission guide dialog (layout core__permission_guide_item).
 */
public class PermissionGuideItemView extends LinearLayout implements BaseView {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public PermissionGuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PermissionGuideItemView newInstance(ViewGroup parent) {
        return (PermissionGuideItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.core__permission_guide_item, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.permission_icon);
        titleView = (TextView) findViewById(R.id.permission_name);
        descView = (TextView) findViewById(R.id.permission_reason);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    public View getView() {
        return this;
    }
}
