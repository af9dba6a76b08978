/*
 * Shows a grid of single-choice labels, one per code in COURSE_TYPES, and tracks which one is
 * selected. init inflates one TextView per code in array order. Tapping a label records its code,
 * resets every child's left drawable to the unselected icon and then marks the tapped one as
 * selected. setType applies the same marking from code but accepts only listed codes. getType
 * returns the current code, which is empty until a choice is made.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;

public class ChooseCourseTypeView extends GridLayout {

    /**
     * This array order is the order of the grid's children. setType relies on each child's text
     * matching one of these strings.
     */
    private static final String[] COURSE_TYPES = new String[]{"C1", "C2", "C3", "C4", "A1", "A2", "A3", "B1", "B2", "D", "E", "F"};
    /**
     * An empty string means nothing is chosen. The field is only ever set to a value from
     * COURSE_TYPES.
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
        for (final String courseType : COURSE_TYPES) {
            final TextView typeView = (TextView) ViewUtils.inflateStandalone(context, R.layout.mars__layout_course_type);
            typeView.setText(courseType);
            typeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = courseType;

                    // The cast assumes every child is a TextView. That holds while init is the
                    // only place that adds children.
                    for (int i = 0; i < getChildCount(); i++) {
                        ((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_weixuan, 0, 0, 0);
                    }
                    typeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_xuanzhong, 0, 0, 0);
                }
            });
            addView(typeView);
        }
    }

    public void setType(String type) {
        // Unknown or null codes are ignored, and the previous selection and icons stay as they
        // were.
        boolean contains = false;
        for (String courseType : COURSE_TYPES) {
            if (courseType.equals(type)) {
                contains = true;
                break;
            }
        }
        if (contains) {
            this.type = type;
            for (int i = 0; i < getChildCount(); i++) {
                TextView c = (TextView) getChildAt(i);
                // Only the child whose text equals the code gets the selected icon. Every other
                // child is reset to the unselected icon.
                if (type.equals(c.getText())) {
                    c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_xuanzhong, 0, 0, 0);
                } else {
                    c.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jl_ic_danxuan_weixuan, 0, 0, 0);
                }
            }
        }
    }

    public String getType() {
        return type;
    }
}
