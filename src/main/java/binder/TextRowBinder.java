package binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.callalin.drunkremind.android.lib.R;

/** A binder of a one-text row of the buy-car pages. */
public abstract class TextRowBinder<T> extends base.BaseRecyclerAdapter<T, TextViewHolder> {

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TextViewHolder(inflater.inflate(R.layout.optimus__buy_car_detail_text_binder_view, parent, false));
    }
}
