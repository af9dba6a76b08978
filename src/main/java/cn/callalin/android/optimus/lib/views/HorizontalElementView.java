package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import cn.callalin.android.select.car.library.widget.AscHorizontalElementView;
import cn.callalin.drunkremind.android.lib.R;

/**
 * The buy-car library's row of elements side by side (the car picker's row under the names its
 * home page calls); each element is the layout that the hev_itemLayout attribute names.
 */
public class HorizontalElementView<T> extends AscHorizontalElementView<T> {

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalElementView);
        setItemLayoutId(array.getResourceId(R.styleable.HorizontalElementView_hev_itemLayout, 0));
        array.recycle();
    }

    public void setAdapter(final ItemBinder<T> binder) {
        setBinder(new ElementBinder<T>() {
            @Override
            public void bindItem(View convertView, T element, int index) {
                binder.bindItem(convertView, element, index);
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener<T> listener) {
        setSelectListener(new ElementSelectListener<T>() {
            @Override
            public void onBrandSelected(View convertView, List<T> entityList, T selectedEntity, int selectedIndex) {
                listener.onItemClick(convertView, entityList, selectedEntity, selectedIndex);
            }
        });
    }

    public interface ItemBinder<T> {
        void bindItem(View itemView, T element, int position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, List<T> list, T element, int position);
    }
}
