package functionlist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.news.functions.views.FunctionItemView;

/**
 * The function page's list: one titled grid a group of functions (the entry's header entity).
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.Holder> {
    private final List<ArticleListEntity> list;

    public FunctionAdapter(List<ArticleListEntity> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FunctionItemView view = new FunctionItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HomeHeaderEntity group = list.get(position).homeHeaderEntity;
        holder.view.title.setText(group.title);
        holder.view.setData(group);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final FunctionItemView view;

        Holder(FunctionItemView view) {
            super(view);
            this.view = view;
        }
    }
}
