/*
 * Binds a buy-car reminder row by inflating one numbered text line for each string in the car's
 * reminder list and adding it to a LinearLayout container. Holders are reused, so the container is
 * cleared on every bind and lines from an earlier car never remain. With no car, or with an empty
 * list, the row is left empty.
 */
package buycar.detail2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.ResourceIds;
import cn.callalin.drunkremind.android.lib.model.entity.BuyCarReminderItem;
import cn.callalin.drunkremind.android.model.CarInfo;

import cn.callalin.android.core.utils.CollectionUtils;

public class ReminderBinder extends base.BaseRecyclerAdapter<BuyCarReminderItem, ReminderBinder.ReminderViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, @NonNull BuyCarReminderItem item) {
        CarInfo carInfo = item.getCarInfo();
        if (carInfo == null || CollectionUtils.isEmpty(carInfo.reminderInfoList)) {
            holder.reminderContainer.removeAllViews();
            return;
        }
        holder.reminderContainer.removeAllViews();
        for (int i = 0; i < CollectionUtils.size(carInfo.reminderInfoList); i++) {
            // Each line is inflated with attachToRoot false and then added explicitly, so it takes
            // the container's layout params without being attached twice.
            View view = LayoutInflater.from(holder.reminderContainer.getContext())
                    .inflate(ResourceIds.layout.optimus__buy_car_reminder_text, holder.reminderContainer, false);
            TextView tvTextNumber = view.findViewById(ResourceIds.ViewIds.tv_text_number);
            TextView tvReminder = view.findViewById(ResourceIds.ViewIds.tv_reminder);
            // Numbering starts at 1, so the third reminder shows "3、" beside its text.
            tvTextNumber.setText((i + 1) + "、");
            tvReminder.setText(carInfo.reminderInfoList.get(i));
            holder.reminderContainer.addView(view);
        }
    }

    @Override
    @NonNull
    public ReminderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ReminderViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_reminder_item, parent, false));
    }

    /**
     * Holds only the container; the per-line views are built anew on each bind rather than cached.
     */
    static class ReminderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout reminderContainer;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            reminderContainer = itemView.findViewById(ResourceIds.ViewIds.layout_reminder_container);
        }
    }


}
