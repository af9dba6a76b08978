/*
 * Binds the report-car row. The holder finds the report text view once, and each bind attaches a
 * new ReportCarClickListener that carries this binder and the current item. A reused holder
 * therefore always acts on the item it now shows.
 */
package buycar.detail2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.ResourceIds;

import items.ReportCarItem;

public class ReportCarBinder extends base.BaseRecyclerAdapter<ReportCarItem, ReportCarBinder.ReportCarViewHolder> {

    public Context context;

    public ReportCarBinder(@NonNull Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public ReportCarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ReportCarViewHolder(inflater.inflate(ResourceIds.layout.optimus__buy_car_detail_report_car_binder_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportCarViewHolder holder, @NonNull ReportCarItem item) {
        // setOnClickListener replaces the listener from the previous bind, so the listener tied to
        // an older item does not remain.
        holder.reportTv.setOnClickListener(new ReportCarClickListener(this, item));
    }

    static class ReportCarViewHolder extends RecyclerView.ViewHolder {
        public TextView reportTv;

        public ReportCarViewHolder(@NonNull View itemView) {
            super(itemView);
            reportTv = itemView.findViewById(ResourceIds.ViewIds.report_tv);
        }
    }

}
