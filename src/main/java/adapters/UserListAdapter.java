package adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.owners.role.model.SimpleUserDataWrap;
import cn.callalin.android.saturn.owners.role.views.RoleUserItemView;

import java.util.List;

/**
 * The role list's rows: each holder's name, role and follow status; the last row has no bottom
 * line.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.Holder> {
    public final List<SimpleUserDataWrap> data;

    public UserListAdapter(List<SimpleUserDataWrap> data) {
        this.data = data;
    }

    public List<SimpleUserDataWrap> getData() {
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new RoleUserItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SimpleUserDataWrap wrap = data.get(position);
        holder.view.name.setText(wrap.data.getName());
        holder.view.level.setText(wrap.roleStat);
        holder.view.followAction.setText(wrap.data.getFollowStatus() > 0 ? "已关注" : "关注");
        holder.view.bottomLine.setVisibility(wrap.isLast ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final RoleUserItemView view;

        public Holder(RoleUserItemView view) {
            super(view);
            this.view = view;
        }
    }
}
