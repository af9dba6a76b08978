package homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** A home page section that shows its entries in one row that scrolls sideways. */
public class HorizontalListSection {

    /** The section's row: a sideways list whose entries stand 8dp apart. */
    public static class ListHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public ListHolder(RecyclerView recyclerView) {
            super(recyclerView);
            this.recyclerView = recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new HorizontalSpaceDecoration(this));
        }
    }
}
