package binder;

import android.content.Context;
import android.support.annotation.NonNull;

import detailitem.SoldInfoItem;

/** The note of a sold car's detail page, above the cars like it. */
public class SoldInfoBinder extends TextRowBinder<SoldInfoItem> {
    public final Context context;

    public SoldInfoBinder(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull SoldInfoItem item) {
        holder.textView.setText("该车已售出，为您推荐相似车源");
    }
}
