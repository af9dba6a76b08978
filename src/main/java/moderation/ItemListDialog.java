package moderation;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import recommend.RecommendWrapper;

/**
 * A dialog that lists recommended items, each kept or dropped and marked hot or not, and hands the
 * edited list to its listener on 确定.
 */
public class ItemListDialog<T> extends Dialog {

    public interface RecommendEditListener<T> {
        void onItemsLoaded(List<RecommendWrapper<T>> itemList);

        /** Told of a tap on an item; true when the listener took it, and the tap changes nothing. */
        boolean onItemSelected(RecommendWrapper<T> item);

        void onItemsEdited(List<RecommendWrapper<T>> oldItemList, List<RecommendWrapper<T>> itemList);
    }

    private final LinearLayout rows;
    private final List<CheckBox> keepBoxes = new ArrayList<>();
    private final List<CheckBox> hotBoxes = new ArrayList<>();
    private List<RecommendWrapper<T>> items = new ArrayList<>();
    private RecommendEditListener<T> editListener;

    public ItemListDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("修改推荐");
        box.addView(title);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        box.addView(rows);
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (editListener != null) {
                    editListener.onItemsEdited(items, getEditedItems());
                }
            }
        });
        buttons.addView(confirm);
        box.addView(buttons);
        setContentView(box);
    }

    public void setEditListener(RecommendEditListener<T> editListener) {
        this.editListener = editListener;
    }

    public void setItems(List<RecommendWrapper<T>> itemList) {
        items = itemList;
        rows.removeAllViews();
        keepBoxes.clear();
        hotBoxes.clear();
        for (final RecommendWrapper<T> item : itemList) {
            LinearLayout row = new LinearLayout(getContext());
            final CheckBox keep = new CheckBox(getContext());
            keep.setText(item.getProduct());
            keep.setChecked(true);
            keep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener != null && editListener.onItemSelected(item)) {
                        keep.setChecked(!keep.isChecked());
                    }
                }
            });
            CheckBox hot = new CheckBox(getContext());
            hot.setText("热门");
            hot.setChecked(item.isHot());
            row.addView(keep);
            row.addView(hot);
            rows.addView(row);
            keepBoxes.add(keep);
            hotBoxes.add(hot);
        }
        if (editListener != null) {
            editListener.onItemsLoaded(itemList);
        }
    }

    /** The items still kept, each marked hot as its box now says. */
    public List<RecommendWrapper<T>> getEditedItems() {
        List<RecommendWrapper<T>> edited = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (keepBoxes.get(i).isChecked()) {
                RecommendWrapper<T> item = items.get(i);
                edited.add(new RecommendWrapper<T>(item.getData(), item.getProduct(), hotBoxes.get(i).isChecked()));
            }
        }
        return edited;
    }
}
