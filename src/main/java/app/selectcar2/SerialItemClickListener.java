/*
 * Click handler for the serial list of AscSelectSerialActivity. A tapped serial on the parameter's
 * limited list shows a toast and stops there. Any other serial is stored on the activity and is
 * either returned as the result or, for deeper selection, passed on to the car screen. The first
 * row can return the all-serials result when the parameter allows it.
 */
package app.selectcar2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.android.select.car.library.AscSelectSerialActivity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;

public class SerialItemClickListener extends PinnedHeaderListView.ItemClickListener {

    public final AscSelectSerialActivity activity;

    public SerialItemClickListener(AscSelectSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupClick(AdapterView<?> parent, View view, int groupPosition, int id, long position) {
        // do nothing
    }

    /**
     * Returns true at the first id equal to the item's id, after showing the resource toast when
     * its id is positive and the text toast otherwise; null ids are skipped and an empty list
     * returns false.
     */
    private boolean checkIsLimitedSerial(AscSerialEntity item) {
        ArrayList<Long> ids = activity.selectParam.getLimitedSerialIds();
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Long id : ids) {
                if (id != null && id.longValue() == item.getId()) {
                    if (activity.selectParam.getToastResIdForLimitedSerials() > 0) {
                        ToastUtils.showToastRes(activity.selectParam.getToastResIdForLimitedSerials());
                    } else {
                        ToastUtils.showToast(activity.selectParam.getToastForLimitedSerials());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onChildClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, int indexInAdapter, long id) {
        AscSerialEntity item = activity.adapter.getChildItem(groupPosition, childPosition);
        if (item == null) {
            return;
        }
        boolean isLimitedSerial = checkIsLimitedSerial(item);
        if (isLimitedSerial) {
            return;
        }
        activity.selectedSerialEntity = item;
        // Depth 1 ends at the serial level, so the selection returns here with RESULT_OK.
        if (activity.selectParam.getSelectCarDepth() == 1) {
            Intent intent = new Intent();
            AscSelectCarResult result = new AscSelectCarResult();
            result.setSerialEntity(activity.selectedSerialEntity);
            SelectCarNavigator.putResult(intent, result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // The activity's own parameter gets the serial id, so with depth 2 and a positive id
            // buildIntent opens the car screen, which is started for a result with request code 1.
            activity.selectParam.setSerialId(activity.selectedSerialEntity.getId());
            SelectCarNavigator.startSelect(activity, activity.selectParam, 1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 counts as the all-serials row only when the parameter allows selecting all
        // serials.
        if (activity.selectParam.getCanSelectAllSerial() && position == 0) {
            Intent intent = new Intent();
            AscSelectCarResult result = new AscSelectCarResult();
            result.setSerialEntity(AscSerialEntity.ALL);
            SelectCarNavigator.putResult(intent, result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
