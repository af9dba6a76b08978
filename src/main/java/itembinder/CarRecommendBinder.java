package itembinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.Locale;

import app.stat.OptimusStatistics;
import binder.TextRowBinder;
import binder.TextViewHolder;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

/** A car recommended on another car's detail page; a tap opens its own detail page. */
public class CarRecommendBinder extends TextRowBinder<CarInfo> {
    public final Context context;
    public final String statName;

    public CarRecommendBinder(Context context, String statName) {
        this.context = context;
        this.statName = statName;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull final CarInfo carInfo) {
        holder.textView.setText(carInfo.title + "  " + (carInfo.price != null ? String.format(Locale.CHINA, "%.2f万", carInfo.price / 10000) : "-"));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptimusStatistics.onEvent(context, "ershouche-6", statName);
                BuyCarDetailActivity.launchWithCarInfo(context, carInfo);
            }
        });
    }
}
