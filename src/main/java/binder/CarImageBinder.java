package binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.stat.ImageLoader;
import buycar.detail.CarImageListener;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarImage;

/** One of a car's photos on its detail page; a tap opens the photos at this one. */
public class CarImageBinder extends base.BaseRecyclerAdapter<CarImage, CarImageBinder.ImageViewHolder> {
    public final CarImageListener listener;

    public CarImageBinder(CarImageListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.optimus__buy_car_detail_image_binder_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, @NonNull final CarImage item) {
        ImageLoader.display(holder.image, item.small != null ? item.small : item.big);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(item);
            }
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_detail_image);
        }
    }
}
