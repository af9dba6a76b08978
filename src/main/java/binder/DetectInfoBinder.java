package binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import cn.callalin.drunkremind.android.lib.model.entity.DetectInfoItem;
import cn.callalin.drunkremind.android.model.CarInfo;

/** The inspection section of a car's detail page: the car's condition rating. */
public class DetectInfoBinder extends TextRowBinder<DetectInfoItem> {
    public final Context context;
    public final FragmentManager fragmentManager;

    public DetectInfoBinder(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull DetectInfoItem item) {
        CarInfo carInfo = item.getCarInfo();
        holder.textView.setText("车况评级：" + (carInfo != null && carInfo.star != null ? carInfo.star + "星" : "暂无"));
    }
}
