/*
 * Gives every item in a horizontal list 4 dp of space on its left and right, converted to pixels,
 * and none on the top or bottom. Two neighbouring items therefore end up 8 dp apart.
 */
package homepage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.utils.DensityUtils;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final HorizontalListSection.ListHolder owner;

    public HorizontalSpaceDecoration(HorizontalListSection.ListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(DensityUtils.dip2px(4.0F), 0, DensityUtils.dip2px(4.0F), 0);
    }
}
