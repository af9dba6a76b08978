package binder;

import android.support.annotation.NonNull;
import android.view.View;

import buycar.detail.MoreImageListener;
import cn.callalin.drunkremind.android.lib.detail.viewbinder.MoreImageItem;

/** The row under a car's photos: shows them all, or folds them back to three. */
public class MoreImageBinder extends TextRowBinder<MoreImageItem> {
    public final MoreImageListener listener;

    public MoreImageBinder(MoreImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull final MoreImageItem item) {
        holder.textView.setText(item.isExpanded() ? "收起图片" : "查看全部图片");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(item);
            }
        });
    }
}
