package cn.callalin.drunkremind.android.ui.buycar;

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

/** A car of a list: its first photo, its title, its year and mileage, its price. */
public class CarRowBinder extends BaseRecyclerAdapter<CarInfo, CarRowBinder.CarRowViewHolder> {

    @NonNull
    @Override
    public CarRowViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CarRowViewHolder(inflater.inflate(R.layout.optimus__same_car_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarRowViewHolder holder, @NonNull CarInfo car) {
        holder.title.setText(car.title);
        holder.info.setText((car.year == null ? "" : car.year + "款 ")
                + (car.mileage == null ? "" : String.format("%.1f万公里", car.mileage)));
        holder.price.setText(car.price == null ? "-" : String.format("%.2f万", car.price / 10000));
        holder.image.setImageDrawable(null);
        if (CollectionUtils.isNotEmpty(car.images)) {
            ImageLoader.display(holder.image, car.images.get(0).big);
        }
    }

    static class CarRowViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView info;
        final TextView price;

        CarRowViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_same_car_image);
            title = itemView.findViewById(R.id.tv_same_car_title);
            info = itemView.findViewById(R.id.tv_same_car_info);
            price = itemView.findViewById(R.id.tv_same_car_price);
        }
    }
}
