/*
 * Click handler for the car list of AscSelectCarActivity. A child row leads to selectCar, and so
 * does the first row when the parameter allows selecting all cars. selectCar returns the chosen
 * car together with the activity's serial and closes the screen.
 */
package app.selectcar2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.AscSelectCarActivity;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

public class CarItemClickListener extends PinnedHeaderListView.ItemClickListener {

    public final AscSelectCarActivity activity;

    public CarItemClickListener(AscSelectCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupClick(AdapterView<?> parent, View view, int groupPosition, int id, long position) {
        // do nothing
    }

    @Override
    public void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, int indexInAdapter, long id) {
        AscCarEntity entity = activity.adapter.getChildItem(groupPosition, childPosition);
        selectCar(entity);
    }

    /**
     * A null entity, such as a missing adapter item, does nothing.
     */
    private void selectCar(AscCarEntity entity) {
        if (entity != null) {
            Intent intent = new Intent();
            AscSelectCarResult result = new AscSelectCarResult();
            result.setCarEntity(entity);
            result.setSerialEntity(activity.serialEntity);
            SelectCarNavigator.putResult(intent, result);
            //不期望再次选中同一个车型
            boolean isSameCar = activity.selectedCarId > 0 && entity.getId() == activity.selectedCarId;
            activity.setResult(isSameCar ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
            activity.finish();
            // Called after finish to drop the exit animation when the parameter asks for that.
            if (activity.param.isDisableExitAnim()) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is taken as the all-cars row only when the parameter allows selecting all cars.
        if (activity.param.getCanSelectAllCar() && position == 0) {
            selectCar(AscCarEntity.ALL);
        }
    }
}
