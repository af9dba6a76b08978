/*
 * Click listener fixed to one item position. On click it passes the list view, the clicked view,
 * that position and the adapter's item there to the list's item click listener.
 */
package app.widget.list;

import android.view.View;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;

public class ItemClickListener2 implements View.OnClickListener
{
    private int position;
    private LinearLayoutListView listView;
    public ItemClickListener2(LinearLayoutListView listView, int position) {
        super();
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick( View clickView)
    {
    	LinearLayoutListView.accessOnItemClickListener(listView).onItemClick(listView, clickView, position, LinearLayoutListView.accessAdapter(listView).getItem(position));
    }
}
