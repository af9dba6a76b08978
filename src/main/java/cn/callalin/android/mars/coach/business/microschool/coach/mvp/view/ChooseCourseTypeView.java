/*
 * A single-choice grid of twelve fixed vehicle-class codes. Construction inflates one TextView per
 * entry of courseTypes, in array order. Each item's click listener records its code in type and
 * redraws the radio icon of every child, so the clicked item ends up as the only one marked.
 * setType does the same marking from code, and getType reads back the last code chosen by either
 * path.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;

public class ChooseCourseTypeView extends GridLayout {
    /**
     * The array order is the order in which items are added to the grid, and setType accepts only
     * values that appear here.
     */
    private static final String[] courseTypes = new String[]{"C1", "C2", "C3", "C4", "A1", "A2", "A3", "B1", "B2", "D", "E", "F"};
    /**
     * Starts empty, and no item is marked until a click or a valid setType call.
     */
    private String type = "";

    public ChooseCourseTypeView(Context context) {
        super(context);
        init(context, null);
    }

    public ChooseCourseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        for (final String courseType : courseTypes) {
            final TextView itemView = (TextView) ViewUtils.inflate(context, R.layout.mars__layout_course_type);
            itemView.setText(courseType);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = courseType;
                    // Every child is first reset to the unselected icon, and then the clicked one
                    // gets the selected icon, so exactly one is marked afterwards. The cast
                    // assumes every child of this grid is one of the TextViews inflated above.
                    for (int i = 0; i < getChildCount(); i++) {
                        ((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_weixuan, 0, 0, 0);
                    }
                    itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_xuanzhong, 0, 0, 0);
                }
            });
            addView(itemView);
        }
    }

    /**
     * 设置课程类型
     *
     * @param type 车型（C1,C2,C3,C4,B1,B2,A1,A2,A3,D,E,F）
     */
    public void setType(String type) {
        // A value not in courseTypes, including null, leaves both type and the icons unchanged.
        // For example, setType("B3") does nothing, while setType("B2") marks only the item whose
        // text is B2.
        boolean find = false;
        for (String courseType : courseTypes) {
            if (courseType.equals(type)) {
                find = true;
                break;
            }
        }
        if (find) {
            this.type = type;
            for (int i = 0; i < getChildCount(); i++) {
                TextView item = (TextView) getChildAt(i);
                if (type.equals(item.getText())) {
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_xuanzhong, 0, 0, 0);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_weixuan, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 车型
     *
     * @return C1,C2,C3,C4,B1,B2,A1,A2,A3,D,E,F
     */
    public String getType() {
        return type;
    }
}
