package homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import base.BaseRecyclerAdapter;
import buycar.detail.FavoriteManager;
import car.compare.CompareManager;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;
import filter.FilterLauncher;
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

/**
 * The car rows of the buy-car lists: the car's photos in a pager, its title and price, and its
 * compare, favourite and one-key price query buttons; a tap opens the car's detail page.
 */
public class CarListAdapter extends BaseRecyclerAdapter<CarInfo, CarListAdapter.CarViewHolder> {

    /** Hears a car opened from the list, after its detail page has started. */
    public interface OnCarClickListener {
        void onCarClick(Context context, CarInfo carInfo);
    }

    public final Context context;
    public final String statName;
    public final OnCarClickListener carClickListener;
    public final Set<String> queriedCarIds = new HashSet<>();
    public final PriceQueryManager priceQueryManager = new PriceQueryManager();

    public CarListAdapter(Context context, String statName, OnCarClickListener carClickListener) {
        this.context = context;
        this.statName = statName;
        this.carClickListener = carClickListener;
    }

    public static String getStatName(CarListAdapter adapter) {
        return adapter.statName;
    }

    public static Context getContext(CarListAdapter adapter) {
        return adapter.context;
    }

    public static OnCarClickListener getCarClickListener(CarListAdapter adapter) {
        return adapter.carClickListener;
    }

    public static Set<String> getQueriedCarIds(CarListAdapter adapter) {
        return adapter.queriedCarIds;
    }

    public static PriceQueryManager getPriceQueryManager(CarListAdapter adapter) {
        return adapter.priceQueryManager;
    }

    /** Turns the favourite the other way from wasFavorite, and shows the row's new state. */
    public static void updateFavorite(CarListAdapter adapter, CarInfo carInfo, boolean wasFavorite, final CarViewHolder holder) {
        FavoriteManager.Callback callback = new FavoriteManager.Callback() {
            @Override
            public void onResult(boolean favorite) {
                holder.favoriteIcon.setImageResource(favorite ? R.drawable.optimus__car_detail_favorite : R.drawable.optimus__car_detail_not_favorite);
            }
        };
        if (wasFavorite) {
            FavoriteManager.getInstance().removeFavorite(carInfo.getId(), callback);
        } else {
            FavoriteManager.getInstance().addFavorite(carInfo, callback);
        }
    }

    @NonNull
    @Override
    public CarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CarViewHolder(inflater.inflate(R.layout.optimus__buy_car_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarViewHolder holder, @NonNull CarInfo carInfo) {
        holder.title.setText(carInfo.title);
        holder.price.setText(carInfo.price != null ? String.format(Locale.CHINA, "%.2f万", carInfo.price / 10000) : "-");
        holder.pager.setAdapter(new BigPictureAdapter(this, carInfo.images, carInfo));
        holder.pager.setOnPageClickListener(new CarPagerClickListener(this, holder, carInfo));
        holder.itemView.setOnClickListener(new CarItemClickListener(this, holder, carInfo));

        if (CompareManager.getInstance().isInCompare(carInfo.getId())) {
            holder.compareIcon.setImageResource(R.drawable.optimus__bangwozhaoche_bi_selected);
        } else {
            holder.compareIcon.setImageDrawable(FilterLauncher.tintDrawable(context, R.drawable.optimus__bangwozhaoche_bi,
                    ContextCompat.getColor(context, R.color.optimus__black_40)));
        }
        holder.compareIcon.setOnClickListener(new CompareClickListener(this, carInfo, holder));

        holder.favoriteIcon.setImageResource(FavoriteManager.getInstance().isFavorite(carInfo.getId())
                ? R.drawable.optimus__car_detail_favorite : R.drawable.optimus__car_detail_not_favorite);
        holder.favoriteIcon.setOnClickListener(new FavoriteToggleListener(this, carInfo, holder));

        holder.priceQueryButton.setText(queriedCarIds.contains(carInfo.id) ? "已询价" : "一键询价");
        holder.priceQueryButton.setOnClickListener(new OneKeyQueryPriceListener(this, carInfo, holder));
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        public final AutoScrollViewPager pager;
        public final TextView title;
        public final TextView price;
        public final ImageView compareIcon;
        public final ImageView favoriteIcon;
        public final TextView priceQueryButton;

        CarViewHolder(@NonNull View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.vp_car_images);
            title = itemView.findViewById(R.id.tv_car_title);
            price = itemView.findViewById(R.id.tv_car_price);
            compareIcon = itemView.findViewById(R.id.iv_car_compare);
            favoriteIcon = itemView.findViewById(R.id.iv_car_favorite);
            priceQueryButton = itemView.findViewById(R.id.tv_one_key_query_price);
        }

        public static TextView getTitleView(CarViewHolder holder) {
            return holder.title;
        }

        public static ImageView getCompareIcon(CarViewHolder holder) {
            return holder.compareIcon;
        }

        public static TextView getPriceQueryButton(CarViewHolder holder) {
            return holder.priceQueryButton;
        }
    }
}
