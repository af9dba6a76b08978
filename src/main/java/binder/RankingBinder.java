package binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.CarCityRankingActivity;
import cn.callalin.drunkremind.android.lib.model.entity.RankingItem;

/** The city ranking section of a car's detail page; a tap opens the whole ranking. */
public class RankingBinder extends TextRowBinder<RankingItem> {
    public final Context context;

    public RankingBinder(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull final RankingItem item) {
        holder.textView.setText("同城同类车源排名：第" + item.getRanking() + "名 / 共" + item.getTotal() + "辆");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarCityRankingActivity.launch(context, item.getId());
            }
        });
    }
}
