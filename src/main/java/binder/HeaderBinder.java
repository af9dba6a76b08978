package binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import app.stat.ImageLoader;
import buycar.detail.HeaderListener;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;
import detailitem.HeaderItem;

/** The head of a car's detail page: its first photo, which opens the photos, its name and price. */
public class HeaderBinder extends base.BaseRecyclerAdapter<HeaderItem, HeaderBinder.HeaderViewHolder> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final HeaderListener listener;

    public HeaderBinder(Context context, FragmentManager fragmentManager, HeaderListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.optimus__buy_car_detail_header_binder_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, @NonNull HeaderItem item) {
        CarInfo carInfo = item.getCarInfo();
        if (carInfo == null) {
            return;
        }
        holder.title.setText(carInfo.title);
        if (item.isSoldCar()) {
            holder.price.setText("已售");
        } else {
            holder.price.setText(carInfo.price != null ? String.format(Locale.CHINA, "%.2f万", carInfo.price / 10000) : "-");
        }
        if (CollectionUtils.isNotEmpty(carInfo.images)) {
            ImageLoader.display(holder.image, carInfo.images.get(0).big);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick(0);
            }
        });
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView price;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_header_image);
            title = itemView.findViewById(R.id.tv_header_title);
            price = itemView.findViewById(R.id.tv_header_price);
        }
    }
}
