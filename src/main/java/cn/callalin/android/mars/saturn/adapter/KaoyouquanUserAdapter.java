/*
 * Shows each string in the list as a user icon. Every getView call wraps a newly created icon view
 * in a new FrameLayout and binds the item at that position, with 0 as the second bind argument.
 */
package cn.callalin.android.mars.saturn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.mars.saturn.view.CheyouIconView;
import cn.callalin.android.mars.uicore.adapter.ArrayListAdapter;

/**
 * @描述 考友圈用户适配器
 */
public class KaoyouquanUserAdapter extends ArrayListAdapter<String> {
    public KaoyouquanUserAdapter(final Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so nothing is recycled and each call builds new views.
        final FrameLayout container = new FrameLayout(getContext());
        CheyouIconView cheyouIconView = CheyouIconView.newInstance(container);
        cheyouIconView.bind(getItem(position), 0);
        container.addView(cheyouIconView);
        return container;
    }
}
