/*
 * Builds a dropdown PopupWindow that lists menu items, each shown as text with an icon on its
 * left. The Builder collects the context, items, click listener and optional background, and
 * create inflates the layout, binds the adapter and sizes the window from the item count. Choosing
 * an item reports its position and item to the listener and then dismisses the window.
 */
package cn.callalin.android.mars.uicore.view.popwindowmenu;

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

import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.view.popwindowmenu.PopWindowMenuItem;
import cn.callalin.android.mars.uicore.adapter.ArrayListAdapter;

import java.util.List;

public class TopBarActionMenuPopWindow {
    /*
     * 菜单项列表适配器
     */
    private static class PopWindowMenuItemListAdapter extends ArrayListAdapter<PopWindowMenuItem> {

        public PopWindowMenuItemListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated only when the list offers no recycled view. The holder caches
                // the TextView so recycled rows skip findViewById.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mars__item_top_bar_pop_menu, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_menu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PopWindowMenuItem item = getItem(position);
            Drawable drawable = getContext().getResources().getDrawable(item.getDrawableResId());
            // setCompoundDrawables draws nothing without bounds, so the icon is given its own
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.textView.setCompoundDrawables(drawable, null, null, null);
            holder.textView.setText(item.getText());

            return convertView;
        }

        private static class ViewHolder {
            TextView textView;
        }
    }

    public static class Builder {
        private Context context;
        private List<PopWindowMenuItem> data;
        private OnMenuItemClickListener onMenuItemClickListener;
        private int backgroundRes;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<PopWindowMenuItem> data) {
            this.data = data;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
            this.onMenuItemClickListener = onMenuItemClickListener;
            return this;
        }

        public Builder setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * Context and data must be set first: inflation needs the context and the height uses
         * data.size().
         */
        public PopupWindow create() {
            View contentView = View.inflate(context, R.layout.mars__pop_top_bar, null);

            // A background of 0 keeps whatever background the layout defines.
            if (backgroundRes != 0) {
                contentView.setBackgroundResource(backgroundRes);
            }

            ListView listView = (ListView) contentView.findViewById(R.id.lv_menu);
            final PopWindowMenuItemListAdapter adapter = new PopWindowMenuItemListAdapter(context);
            adapter.setData(data);
            listView.setAdapter(adapter);

            final PopupWindow popupWindow = new PopupWindow(contentView,
                    DimenUtils.dip2px(150F),
                    DimenUtils.dip2px(data.size() * 43 + 10));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, a non-null background lets touches
            // outside the window and the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Builder.this.onMenuItemClickListener != null) {
                        PopWindowMenuItem item = adapter.getItem(position);
                        Builder.this.onMenuItemClickListener.onMenuItemClick(position, item);
                    }
                    // The window closes after every item click, whether or not a listener is set.
                    popupWindow.dismiss();
                }
            });

            return popupWindow;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index, PopWindowMenuItem item);
    }
}
