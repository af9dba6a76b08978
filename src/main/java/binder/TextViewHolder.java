package binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;

/** A one-text row of a car's detail page, the holder its text sections share. */
public class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_detail_text);
    }
}
