package comparewidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One short bar a flag: dark inside the selected window, light outside it.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<Boolean> data = new ArrayList<>();

    public IndicatorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Boolean> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        View bar = new View(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (16 * density), (int) (3 * density));
        lp.leftMargin = lp.rightMargin = (int) (2 * density);
        bar.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(bar) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(data.get(position) ? Color.parseColor("#FF333333") : Color.parseColor("#FFDDDDDD"));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
