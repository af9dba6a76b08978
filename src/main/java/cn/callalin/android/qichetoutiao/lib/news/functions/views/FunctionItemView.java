/*
 * Draws a grid of one header entity's sub-entries inside the ChangeDataView base, five columns by
 * six rows; each cell shows an image and a title, and a tap opens the entity through
 * ArticleNavigator. getChildEntities supplies the parent's thirdEntity list as the cells and
 * records its size in dataSize. getShowSize then reports that size so the grid shows every child
 * instead of the base default. init resets the count and hides the bottom container and line.
 */
package cn.callalin.android.qichetoutiao.lib.news.functions.views;

import cn.callalin.android.core.utils.CollectionUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.discovery.views.ChangeDataView;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;

import java.util.List;

import navigation.ArticleNavigator;

import app.image.ImageDisplayer;

public class FunctionItemView extends ChangeDataView<HomeHeaderEntity> {
    public int dataSize;

    @Override
    public int getShowSize() {
        // A dataSize of zero means no child list has been recorded, so the base class default
        // applies; with 12 children this returns 12.
        return this.dataSize > 0 ? this.dataSize : super.getShowSize();
    }

    public FunctionItemView(Context context, AttributeSet att) {
        super(context, att);
    }

    public FunctionItemView(Context context) {
        super(context);
    }

    public FunctionItemView(Context context, AttributeSet att, int defStyleAttr) {
        super(context, att, defStyleAttr);
    }

    public FunctionItemView(Context context, AttributeSet att, int defStyleAttr, int defStyleRes) {
        super(context, att, defStyleAttr, defStyleRes);
    }

    @Override
    @NonNull
    public View getView(HomeHeaderEntity entity, int position, View targetView, ViewGroup viewGroup) {
        // Reuses a recycled cell view when one is passed in, and inflates a new one only
        // otherwise.
        if (targetView == null) {
            targetView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toutiao__item_function_sub_view, viewGroup, false);
        }
        // Splits the view's width evenly over the five columns, for example 1080 / 5 = 216 pixels
        // per cell; integer division drops any remainder.
        targetView.getLayoutParams().width = this.width / getColumnCount();
        ImageView imageView = (ImageView) targetView.findViewById(R.id.image_func);
        TextView textView = (TextView) targetView.findViewById(R.id.name_func);
        ImageDisplayer.display(entity.imageUrl, imageView);
        textView.setText(entity.title);
        return targetView;
    }

    @Override
    public void onItemClick(HomeHeaderEntity homeHeaderEntity, int position) {
        ArticleNavigator.open(homeHeaderEntity);
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public int getRowCount() {
        return 6;
    }

    @Override
    public void init() {
        this.dataSize = 0;
        findViewById(R.id.bottom_container).setVisibility(View.GONE);
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        this.title.setTextColor(-6710887);
    }

    @Override
    public List<HomeHeaderEntity> getChildEntities(HomeHeaderEntity parent) {
        List<HomeHeaderEntity> thirdEntity = parent.thirdEntity;
        // An empty list leaves dataSize at its earlier value, and the list is returned as given
        // either way.
        if (CollectionUtils.isNotEmpty(thirdEntity)) {
            this.dataSize = thirdEntity.size();
        }
        return thirdEntity;
    }

    @Override
    public void onHeaderView(View headerView) {
    }
}
