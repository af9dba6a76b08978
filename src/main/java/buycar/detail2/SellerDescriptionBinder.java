/*
 * Binds the seller's self-description row. The row shows the seller's name and identity, insurance
 * and inspection dates, an expandable description, the asking price and reference range, an
 * intended-price field with a bargain button, and a bargain-history count. BargainOfferCallback
 * and PriceDetailCallback read the FragmentManager given here to show their dialogs. A bargain tap
 * runs through BargainClickListener, QueryConfigLoader and BargainOfferCallback. A history tap
 * runs through PriceDetailClickListener and PriceDetailCallback.
 */
package buycar.detail2;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.ResourceIds;
import cn.callalin.drunkremind.android.lib.model.entity.SellerDescriptionItem;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.SellerInfo;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import widget.ExpandTextClickListener;

import java.math.BigDecimal;

public class SellerDescriptionBinder extends base.BaseRecyclerAdapter<SellerDescriptionItem, SellerDescriptionBinder.SellerDescriptionViewHolder> {

    public Context context;
    /**
     * It is non-null at construction, yet both callbacks still check it before showing a dialog.
     */
    public FragmentManager fragmentManager;

    public SellerDescriptionBinder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    @NonNull
    public SellerDescriptionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SellerDescriptionViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_detail_seller_description_binder_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SellerDescriptionViewHolder holder, @NonNull SellerDescriptionItem item) {
        CarInfo carInfo = item.getCarInfo();
        // A row without car info or seller info is hidden and returns before any view is filled.
        if (carInfo == null) {
            holder.container.setVisibility(View.GONE);
            return;
        }
        SellerInfo sellerInfo = carInfo.sellerInfo;
        if (sellerInfo == null) {
            holder.container.setVisibility(View.GONE);
            return;
        }
        holder.container.setVisibility(View.VISIBLE);
        // Falls back to "车主" when the contact name is empty.
        holder.sellerName.setText(StringUtils.isNotEmpty(sellerInfo.contacter) ? sellerInfo.contacter : "车主");
        holder.sellerOccupation.setText(sellerInfo.identity);
        holder.insuranceExpires.setText(DateUtils.formatDate(carInfo.insuranceExpires));
        holder.inspectionExpires.setText(DateUtils.formatDate(carInfo.inspectionExpires));
        holder.sellerCarDescriptionLayout.setVisibility(StringUtils.isNotEmpty(sellerInfo.description) ? View.VISIBLE : View.GONE);
        holder.sellerCarDescription.setText(sellerInfo.description);
        TextView moreTextView = holder.sellerCarDescription;
        int maxLine = 55;
        // The same maxLine value feeds both needExpand and the expander, so whether the toggle
        // shows agrees with the limit used to collapse the text.
        boolean needShowMore = ExpandTextClickListener.needExpand(moreTextView, maxLine);
        ExpandTextClickListener expander = new ExpandTextClickListener(holder.sellerCarDescription, holder.sellerCarDescriptionAction, maxLine, 40);
        holder.sellerCarDescriptionAction.setVisibility(needShowMore ? View.VISIBLE : View.GONE);
        holder.sellerCarDescriptionAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.sellerCarDescriptionAction.getPaint().setAntiAlias(true);
        expander.setExpanded(false);
        // The layout is made clickable only when the description needs expanding. Otherwise its
        // listener is cleared, which drops any expander set by an earlier bind on this reused
        // holder.
        if (needShowMore) {
            holder.sellerCarDescriptionLayout.setOnClickListener(expander);
        } else {
            holder.sellerCarDescriptionLayout.setOnClickListener(null);
        }

        if (carInfo.price != null && carInfo.price > 0) {
            // The price is stored in base units and shown in ten-thousands with two decimals, so
            // 85000 becomes "8.50万". Zero, negative and null prices show "-" in both fields.
            holder.price.setText(carInfo.price != null && carInfo.price > 0 ? String.format("%.2f", carInfo.price / 10000) + "万" : "-");
            holder.suggestPrice.setText("参考估值: " + carInfo.getMinReferencePrice(2, false) + "-" + carInfo.getMaxReferencePrice(2));
        } else {
            holder.price.setText("-");
            holder.suggestPrice.setText("-");
        }

        // 意向价格输入框的监听
        if (holder.priceTextWatcher != null) {
            // The EditText outlives each bind. The previous watcher must be removed first, or
            // every rebind would stack another watcher that checks against an older car's price.
            holder.priceEdit.removeTextChangedListener(holder.priceTextWatcher);
        }
        // The watcher is stored on the holder so that the next bind can find it and remove it.
        holder.priceTextWatcher = new PriceTextWatcher(this, holder, carInfo);
        holder.priceEdit.addTextChangedListener(holder.priceTextWatcher);

        // 意向砍价
        holder.bargainButton.setOnClickListener(new BargainClickListener(this, holder, carInfo));

        //砍价历史
        if (carInfo.createTime != null && System.currentTimeMillis() >= carInfo.createTime) {  // 发布日期正常才展示有人砍价
            // createTime is compared with System.currentTimeMillis, so it is in milliseconds. A
            // time in the future hides this layout.
            holder.bargainHistoryLayout.setVisibility(View.VISIBLE);
            long now = System.currentTimeMillis();
            // Truncating division reduces the elapsed time to whole days, so 2.5 days gives d = 2.
            long s = (now - carInfo.createTime) / 1000;
            long m = s / 60;
            long h = m / 60;
            long d = h / 24;
            Logger.d("optimus", "发布日期=" + carInfo.createTime + "  现在时间=" + System.currentTimeMillis() + "  间隔天数=" + d);
            // 按发布至今的天数显示：人数=20+天数*3
            long historyBargainPeopleNum = 20 + d * 3;
            // For example, on the posting day this shows 20, and two days later it shows 26.
            holder.bargainHistoryPeople.setText("" + historyBargainPeopleNum);
        } else {
            holder.bargainHistoryLayout.setVisibility(View.GONE);
        }

        // 点击砍价历史查看砍价详情
        holder.bargainHistoryLayout.setOnClickListener(new PriceDetailClickListener(this, carInfo));
    }

    /**
     * 保存小数点数后两位;
     *
     * @param value 需要四舍五入的数字
     */
    private double roundHalfUp(double value) {
        // BigDecimal.valueOf works from the double's decimal string, so half-up rounding turns
        // 2.345 into 2.35 and 2.344 into 2.34.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Looks up every view once when the holder is created. priceTextWatcher is the only field
     * assigned later, by each bind.
     */
    static class SellerDescriptionViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView sellerImage;
        public TextView sellerName;
        public TextView sellerOccupation;
        public TextView insuranceExpires;
        public TextView inspectionExpires;
        public LinearLayout sellerCarDescriptionLayout;
        public TextView sellerCarDescription;
        public TextView sellerCarDescriptionAction;
        public TextView price;
        public TextView suggestPrice;
        public EditText priceEdit;
        public Button bargainButton;
        public LinearLayout bargainHistoryLayout;
        public TextView bargainHistoryPeople;
        public TextWatcher priceTextWatcher;

        public SellerDescriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIds.ViewIds.optimus__seller_description_container);
            sellerImage = itemView.findViewById(ResourceIds.ViewIds.optimus__iv_seller);
            sellerName = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_seller_name);
            sellerOccupation = itemView.findViewById(ResourceIds.ViewIds.optimus__seller_occupation);
            insuranceExpires = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_date_insurance_expires);
            inspectionExpires = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_date_inspection_expires);
            sellerCarDescriptionLayout = itemView.findViewById(ResourceIds.ViewIds.optimus__ll_seller_car_description);
            sellerCarDescription = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_seller_car_description);
            sellerCarDescriptionAction = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_seller_car_description_action);
            price = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_price);
            suggestPrice = itemView.findViewById(ResourceIds.ViewIds.optimus__tv_suggest_price);
            priceEdit = itemView.findViewById(ResourceIds.ViewIds.optimus__et_price);
            bargainButton = itemView.findViewById(ResourceIds.ViewIds.optimus__btn_bargin);
            bargainHistoryLayout = itemView.findViewById(ResourceIds.ViewIds.ll_history_bargin);
            bargainHistoryPeople = itemView.findViewById(ResourceIds.ViewIds.tv_history_bargin_people);
        }
    }


}
