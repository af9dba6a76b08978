package binder;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import buycar.detail.DetailListener;
import buycar.detail.QueryConfigLoader;
import cn.callalin.drunkremind.android.lib.model.entity.MerchantItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

/** The dealer section of a car's detail page; a tap asks the dealer's price query settings. */
public class MerchantBinder extends TextRowBinder<MerchantItem> {
    public final FragmentManager fragmentManager;
    public final DetailListener listener;

    public MerchantBinder(FragmentManager fragmentManager, DetailListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull final MerchantItem item) {
        holder.textView.setText("商家电话：" + item.getCarInfo().merchantInfo.getMerchantMobile());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryConfigLoader.load(item.getCarInfo().id, 4, new QueryConfigLoader.Callback() {
                    @Override
                    public void onLoaded(QueryConfig queryConfig) {
                        listener.showQueryConfig(queryConfig);
                    }
                });
            }
        });
    }
}
