/*
 * Builds a dropdown PopupWindow that lists menu items, each row showing an icon to the left of its
 * text. Builder gathers the context, the item list, an optional click listener and an optional
 * background. build() inflates the popup layout, fills its ListView through
 * PopWindowMenuItemListAdapter and sizes the window from the item count. setContext and setData
 * must be called before build, because build uses both directly. A row click goes to the listener
 * with its position and item, and then the window is dismissed.
 */
package cn.callalin.android.mars.view.popwindowmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.mars.R;

import java.util.List;

import adapter.BaseListAdapter;

public class TopBarActionMenuPopWindow {

    /**
     * Row adapter that reuses each row view through a ViewHolder stored as its tag, so
     * findViewById runs only when a row is first inflated.
     */
    private static class PopWindowMenuItemListAdapter extends BaseListAdapter<PopWindowMenuItem> {

        public PopWindowMenuItemListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_top_bar_pop_menu, parent, false);
                holder.textView = convertView.findViewById(R.id.tv_menu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PopWindowMenuItem item = getItem(position);

            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; otherwise the icon would have empty bounds.
            Drawable drawable = getContext().getResources().getDrawable(item.getDrawableResId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.textView.setCompoundDrawables(drawable, null, null, null);
            holder.textView.setText(item.getText());

            return convertView;
        }

        private static class ViewHolder {
            TextView textView;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, PopWindowMenuItem item);
    }

    public static class Builder {
        private Context context;
        private List<PopWindowMenuItem> data;
        private OnMenuItemClickListener listener;
        /**
         * Zero means no resource was given, and build then keeps the layout's own background.
         */
        private @DrawableRes
        int backgroundRes;


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<PopWindowMenuItem> data) {
            this.data = data;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener l) {
            this.listener = l;
            return this;
        }

        public Builder setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public PopupWindow build() {
            View v = View.inflate(context, R.layout.mars__pop_top_bar, null);
            if (backgroundRes != 0) {
                v.setBackgroundResource(backgroundRes);
            }

            ListView listView = v.findViewById(R.id.lv_menu);
            final PopWindowMenuItemListAdapter adapter = new PopWindowMenuItemListAdapter(context);
            adapter.setData(data);
            listView.setAdapter(adapter);

            // Width is fixed at 150 dp, and height grows by 43 dp per item plus 10 dp, so three
            // items give 139 dp before conversion to pixels.
            final PopupWindow popupWindow = new PopupWindow(v, DensityUtils.dip2px(150), DensityUtils.dip2px(data.size() * 43 + 10));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The empty BitmapDrawable draws nothing, but giving the window a background lets the
            // focusable, outside-touchable popup close on outside touches on older platform
            // versions.
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        PopWindowMenuItem item = (PopWindowMenuItem) adapter.getItem(position);
                        listener.onMenuItemClick(position, item);
                    }

                    // Dismissal happens on every click, even when no listener was set.
                    popupWindow.dismiss();
                }
            });

            return popupWindow;
        }
    }
}
