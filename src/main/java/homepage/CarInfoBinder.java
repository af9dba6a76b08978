package homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.stat.ImageLoader;

import base.BaseRecyclerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * A car of the buy-car lists: its first photo, title, year and mileage, and as the list asks, its
 * price, city, first reminder tag and whether a dealer sells it.
 */
public class CarInfoBinder extends BaseRecyclerAdapter<CarInfo, CarInfoBinder.CarInfoViewHolder> {
    public final Context context;
    public final boolean fromSoldCarList;
    public final String statName;
    public boolean showPrice = true;
    public boolean showLocation = true;
    public boolean showTag = true;
    public boolean showDealer = true;

    public CarInfoBinder(Context context, boolean fromSoldCarList, String statName) {
        this.context = context;
        this.fromSoldCarList = fromSoldCarList;
        this.statName = statName;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setShowLocation(boolean showLocation) {
        this.showLocation = showLocation;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setShowDealer(boolean showDealer) {
        this.showDealer = showDealer;
    }

    @NonNull
    @Override
    public CarInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CarInfoViewHolder(inflater.inflate(R.layout.optimus__same_car_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarInfoViewHolder holder, @NonNull CarInfo car) {
        holder.title.setText(car.title);
        holder.info.setText((car.year == null ? "" : car.year + "款 ")
                + (car.mileage == null ? "" : String.format("%.1f万公里", car.mileage))
                + (showLocation && car.cityName != null ? " " + car.cityName : "")
                + (showDealer && car.merchantInfo != null ? " 商家" : ""));
        holder.price.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        holder.price.setText(car.price == null ? "-" : String.format("%.2f万", car.price / 10000));
        boolean hasTag = showTag && CollectionUtils.isNotEmpty(car.reminderInfoList);
        holder.tag.setVisibility(hasTag ? View.VISIBLE : View.GONE);
        holder.tag.setText(hasTag ? car.reminderInfoList.get(0) : null);
        holder.image.setImageDrawable(null);
        if (CollectionUtils.isNotEmpty(car.images)) {
            ImageLoader.display(holder.image, car.images.get(0).big);
        }
    }

    static class CarInfoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView info;
        final TextView tag;
        final TextView price;

        CarInfoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_same_car_image);
            title = itemView.findViewById(R.id.tv_same_car_title);
            info = itemView.findViewById(R.id.tv_same_car_info);
            tag = itemView.findViewById(R.id.tv_same_car_tag);
            price = itemView.findViewById(R.id.tv_same_car_price);
        }
    }
}
