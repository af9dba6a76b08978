/*
 * Shows the seller's address in a car detail row and makes it open the map through
 * MapClickListener. The row needs both the car and its seller info. Without either, the address
 * text and its click listener are cleared, so a reused holder never shows or opens a previous
 * car's location.
 */
package buycar.detail2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.ResourceIds;
import cn.callalin.drunkremind.android.lib.model.entity.SellerLocationItem;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.SellerInfo;

public class SellerLocationBinder extends base.BaseRecyclerAdapter<SellerLocationItem, SellerLocationBinder.SellerLocationViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull SellerLocationViewHolder holder, @NonNull SellerLocationItem item) {
        CarInfo carInfo = item.getCarInfo();
        // sellerInfo is read only when the car exists, so a missing car yields null here instead
        // of failing.
        SellerInfo sellerInfo = item.getCarInfo() != null ? item.getCarInfo().sellerInfo : null;
        if (carInfo == null || sellerInfo == null) {
            holder.address.setText(null);
            holder.address.setOnClickListener(null);
            return;
        }
        holder.address.setText(sellerInfo.address);
        // A new listener on each bind ties the tap to this car and seller. The same address shown
        // here is also passed to the map screen.
        holder.address.setOnClickListener(new MapClickListener(this, carInfo, sellerInfo));
    }

    @Override
    @NonNull
    public SellerLocationViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SellerLocationViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_detail_seller_location, parent, false));
    }

    static class SellerLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView address;

        public SellerLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            address = itemView.findViewById(ResourceIds.ViewIds.tv_buy_car_detail_seller_location);
        }
    }


}
