package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model;

import android.view.View;

/**
 * What a select handler tells its listeners: which item view, at which position, was selected or
 * deselected.
 */
public class SelectViewModel {
    public View view;
    public int position;
    public boolean selected;

    public SelectViewModel(View view, int position, boolean selected) {
        this.view = view;
        this.position = position;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
