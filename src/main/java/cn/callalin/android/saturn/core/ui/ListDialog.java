package cn.callalin.android.saturn.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog that lists choices, each in its own colour, under an optional title. A click on a row
 * reports its position; the listener decides whether the dialog closes.
 */
public class ListDialog extends Dialog {

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public static class ItemData {
        private final String text;
        private final int colorRes;

        public ItemData(String text, int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }

        public String getText() {
            return text;
        }
    }

    private ItemClickListener itemClickListener;

    public ListDialog(Context context, List<ItemData> items) {
        this(context, null, items);
    }

    public ListDialog(Context context, String title, List<ItemData> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            box.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView itemView = new TextView(context);
            itemView.setText(items.get(i).text);
            itemView.setTextColor(context.getResources().getColor(items.get(i).colorRes));
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(pad, pad, pad, pad);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(position);
                    }
                }
            });
            box.addView(itemView);
        }
        setContentView(box);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
