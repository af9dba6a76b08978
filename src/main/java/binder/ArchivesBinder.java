package binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import java.util.Locale;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.drunkremind.android.lib.model.entity.CarArchivesItem;
import cn.callalin.drunkremind.android.model.CarInfo;

/** The archive section of a car's detail page: first registration, mileage and city. */
public class ArchivesBinder extends TextRowBinder<CarArchivesItem> {
    public final Context context;
    public final String carId;
    public final FragmentManager fragmentManager;

    public ArchivesBinder(Context context, String carId, FragmentManager fragmentManager) {
        this.context = context;
        this.carId = carId;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull CarArchivesItem item) {
        CarInfo carInfo = item.getCarInfo();
        if (carInfo == null) {
            return;
        }
        holder.textView.setText("上牌时间：" + DateUtils.formatDate(carInfo.boardTime)
                + "\n表显里程：" + (carInfo.mileage != null ? String.format(Locale.CHINA, "%.2f万公里", carInfo.mileage / 10000) : "-")
                + "\n所在城市：" + (carInfo.cityName != null ? carInfo.cityName : "-"));
    }
}
