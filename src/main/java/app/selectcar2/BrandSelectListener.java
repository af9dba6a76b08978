/*
 * Forwards a choice from the horizontal brand strip to AscSelectBrandActivity, in the same way as
 * a tapped brand list row.
 */
package app.selectcar2;

import android.view.View;

import cn.callalin.android.select.car.library.AscSelectBrandActivity;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.widget.AscHorizontalElementView;

import java.util.List;

public class BrandSelectListener implements AscHorizontalElementView.ElementSelectListener<AscBrandEntity> {

    public final AscSelectBrandActivity activity;

    public BrandSelectListener(AscSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrandSelected(View convertView, List<AscBrandEntity> entityList, AscBrandEntity selectedEntity, int selectedIndex) {
        // Set before the static selectBrand call, which takes the choice from this field.
        activity.selectedBrandEntity = selectedEntity;
        AscSelectBrandActivity.selectBrand(activity);
    }
}
