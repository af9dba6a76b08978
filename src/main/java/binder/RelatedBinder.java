package binder;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import cn.callalin.drunkremind.android.model.CarInfo;

/** The related section of a car's detail page: the model the car belongs to. */
public class RelatedBinder extends TextRowBinder<RelatedItem> {
    public final FragmentManager fragmentManager;

    public RelatedBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull RelatedItem item) {
        CarInfo carInfo = item.getCarInfo();
        holder.textView.setText("车型：" + (carInfo != null ? carInfo.getDisplayShortName() + " " + (carInfo.modelName != null ? carInfo.modelName : "") : "-"));
    }
}
