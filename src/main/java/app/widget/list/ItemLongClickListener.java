/*
 * Long-click listener fixed to one item position. It passes the list view, the clicked view, the
 * position and the adapter's item there to the list's long-click listener.
 */
package app.widget.list;

import android.view.View;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;

public class ItemLongClickListener implements View.OnLongClickListener
{
    private int position;

    private LinearLayoutListView listView;
    
    public ItemLongClickListener(LinearLayoutListView listView, int position) {
        super();
        this.listView = listView;
        this.position = position;
    }

    @Override
    public boolean onLongClick( View clickView)
    {
    	
        // With no long-click listener it returns false, so the long click is not consumed and
        // other handling can still run.
        if (LinearLayoutListView.accessOnItemLongClickListener(listView) != null)
        {
            return LinearLayoutListView.accessOnItemLongClickListener(listView).onItemLongClick(listView,
                    clickView, position,
                    LinearLayoutListView.accessAdapter(listView).getItem(position));
        }
        return false;
    }

}
