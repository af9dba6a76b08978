/*
 * A row layout of selectable text chips built from a list of titles, supporting single choice or
 * multiple choice up to chooseNum. Selection lives only in each child's selected state; clicks,
 * setCurrentSelect and hasReachedChooseNum read or write it by scanning the children. Changes made
 * by a click or by setCurrentSelect are reported through the OnItemClick passed to setItems.
 */
package cn.callalin.android.mars.coach.common.view;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class FlowSelectAbleView extends RowLayout {
    public static final String TAG = "FlowSelectAbleView";
    public OnItemClick onItemClick = null;

    @LayoutRes
    public int itemLayoutResId = 2131558543;
    /**
     * 1 or less means single choice; above 1 means multi-select capped at this number.
     */
    public int chooseNum = 1;

    public FlowSelectAbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否已达到选择上限
     */
    private boolean hasReachedChooseNum() {
        int selectedChildCount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if (v.isSelected()) {
                ++selectedChildCount;
            }
        }
        // With chooseNum 3 and three chips selected this returns true, which blocks a fourth.
        return selectedChildCount >= chooseNum;
    }

    /**
     * 设置可选择的选项数(默认为1)
     * @param chooseNum 可选择的选项数
     */
    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    /**
     * 设置当前选项选中
     * @param currentIndex 当前选中选项index
     */
    public void setCurrentSelect(int currentIndex) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            // The callback fires only when the target was not already selected, and before its
            // state changes. An index out of range clears every chip without any callback.
            if (i == currentIndex) {
                if (!v.isSelected()) {
                    // Non-TextView children report an empty title.
                    String text = "";
                    if (v instanceof TextView) {
                        text = ((TextView) v).getText().toString();
                    }
                    if (onItemClick != null) {
                        onItemClick.onItemClick(currentIndex, text, true);
                    }
                }
            }
            v.setSelected(i == currentIndex);
        }
    }

    /**
     * 设置自定义布局
     *
     * @param resId {@link LayoutRes}自定义布局id
     */
    public void setItemLayoutResId(@LayoutRes int resId) {
        this.itemLayoutResId = resId;
    }

    /**
     * 设置显示的筛选项.
     *
     * @param titleList   筛选项名称集合
     * @param selectTitle 默认选中项名称
     * @param onItemClick 选中项点击回调
     */
    public void setItems(List<String> titleList, @Nullable List<String> selectTitle, OnItemClick onItemClick) {
        // Stored before the empty check, so even an empty list replaces the previous callback.
        this.onItemClick = onItemClick;
        removeAllViews();

        if (CollectionUtils.isEmpty(titleList)) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleList.get(i);
            TextView childView = createItemView(i, title, this, this.onItemClick);
            // Matched by title, so chips with duplicate titles are all preselected. Preselection
            // is not capped by chooseNum and fires no callback.
            childView.setSelected(selectTitle != null && selectTitle.contains(title));
            addView(childView);
        }
    }

    /**
     * 新建一个单选项View
     *
     * @param position    在父View中的位置
     * @param title       选项标题
     * @param parentView  选项父View
     * @param onItemClick 选项点击回调
     */
    private TextView createItemView(final int position, final String title, ViewGroup parentView, final OnItemClick onItemClick) {
        // Inflated without attaching so that setItems adds it; the layout's root must be a
        // TextView for the cast.
        final TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayoutResId, parentView, false);
        String text = title;
        itemView.setText(text);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseNum > 1) {
                    // Multi-select: a selected chip can always be deselected, and an unselected
                    // one is selected only below the cap. At the cap the click is logged and
                    // ignored, with no callback.
                    if (itemView.isSelected() || !hasReachedChooseNum()) {
                        itemView.setSelected(!itemView.isSelected());
                    } else {
                        Logger.d(TAG, "已经达到选择上限");
                        return;
                    }
                } else {
                    // Single choice: this chip is selected and all others cleared, so clicking the
                    // already selected chip keeps it selected and still fires the callback.
                    int count = getChildCount();
                    for (int i = 0; i < count; ++i) {
                        View v1 = getChildAt(i);
                        v1.setSelected(v1 == itemView);
                    }
                }

                if (onItemClick != null) {
                    onItemClick.onItemClick(position, title, itemView.isSelected());
                }
            }
        });
        return itemView;
    }

    public interface OnItemClick {
        void onItemClick(int position, String selectTitle, boolean select);
    }
}
