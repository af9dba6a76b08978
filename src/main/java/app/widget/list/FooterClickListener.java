/*
 * Click listener that passes a footer tap to the footer listener of the given
 * LinearLayoutListView, reached through that class's static accessor.
 */
package app.widget.list;

import android.view.View;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;

public class FooterClickListener implements View.OnClickListener
{
	private LinearLayoutListView listView;
    public FooterClickListener(LinearLayoutListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onClick( View v)
    {
    	LinearLayoutListView.accessOnFooterClickListener(listView).onFooterClick();
    }
}
