package cn.callalin.android.select.car.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A row of elements of one item layout, side by side; a tap on one tells the select listener. */
public class AscHorizontalElementView<T> extends LinearLayout {
    private int itemLayoutId;
    private ElementBinder<T> binder;
    private ElementSelectListener<T> selectListener;

    public AscHorizontalElementView(Context context) {
        this(context, null);
    }

    public AscHorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setBinder(ElementBinder<T> binder) {
        this.binder = binder;
    }

    public void setSelectListener(ElementSelectListener<T> selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(final List<T> elements) {
        removeAllViews();
        final List<T> list = elements == null ? new ArrayList<T>() : elements;
        for (int i = 0; i < list.size(); i++) {
            final View item = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            final int index = i;
            binder.bindItem(item, list.get(i), i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onBrandSelected(item, list, list.get(index), index);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public interface ElementBinder<T> {
        void bindItem(View convertView, T element, int index);
    }

    public interface ElementSelectListener<T> {
        void onBrandSelected(View convertView, List<T> entityList, T selectedEntity, int selectedIndex);
    }
}
