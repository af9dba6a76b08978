/*
 * Click handler for the brand list of AscSelectBrandActivity. A child row stores the tapped brand
 * on the activity and hands off to the activity's selectBrand. A row tagged "all" ends the screen
 * with the all-brands result.
 */
package app.selectcar2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

public class BrandItemClickListener extends PinnedHeaderListView.ItemClickListener {

    public final AscSelectBrandActivity activity;

    public BrandItemClickListener(AscSelectBrandActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks on group headers are ignored.
     */
    @Override
    public void onGroupClick(AdapterView<?> parent, View view, int groupPosition, int id, long position) {

    }

    @Override
    public void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, int indexInAdapter, long id) {
        // selectBrand is static and reads selectedBrandEntity, so the field must be set first.
        activity.selectedBrandEntity = activity.adapter.getChildItem(groupPosition, childPosition);
        AscSelectBrandActivity.selectBrand(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object o = view.getTag();
        // Only the view tagged "all" reacts; it returns RESULT_OK with AscBrandEntity.ALL and
        // closes the screen.
        if ("all".equals(o)) {
            Intent intent = new Intent();
            AscSelectCarResult result = new AscSelectCarResult();
            result.setBrandEntity(AscBrandEntity.ALL);
            SelectCarNavigator.putResult(intent, result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
