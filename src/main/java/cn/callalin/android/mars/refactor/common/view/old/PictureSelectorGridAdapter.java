/*
 * Feeds a picture-picker grid with up to nine selected image paths plus a trailing add tile.
 * dataList is what the grid shows: the selected items in order, followed by the shared addItem
 * sentinel while fewer than nine are selected. selectedItems holds only the real pictures. Bitmaps
 * are decoded off the calling thread by loadBitmaps, sized to the grid's measured item width, and
 * attached on the UI thread. Clicks on a picture, its delete icon or the add tile are passed to an
 * optional GridItemClickListener.
 */
package cn.callalin.android.mars.refactor.common.view.old;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.common.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorGridAdapter extends BaseAdapter {
    /**
     * Once this many pictures are selected, the add tile is dropped from dataList.
     */
    public static final int MAX_PICTURE_COUNT = 9;
    public static final int ITEM_LAYOUT = R.layout.mars_student__picture_grid_item;
    public static final int ADD_LAYOUT = R.layout.mars_student__picture_grid_add;

    /**
     * These values are stored in ItemWrapper.itemType and returned as Android view types, so they
     * must stay in the range 0 to VIEW_TYPE_COUNT - 1.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ADD = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private PictureSelectorGridView gridView;
    private LayoutInflater inflater;

    private List<ItemWrapper> dataList;
    private List<ItemWrapper> selectedItems;

    /**
     * One shared sentinel instance, so it can be appended to or left out of dataList without ever
     * being counted in selectedItems.
     */
    private ItemWrapper addItem;

    public PictureSelectorGridAdapter(PictureSelectorGridView gridView) {
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(gridView.getContext());

        this.dataList = new ArrayList<>();
        this.selectedItems = new ArrayList<>();

        init();
    }

    /**
     * An empty grid still shows the add tile, so the user can pick the first picture.
     */
    private void init() {
        addItem = new ItemWrapper(VIEW_TYPE_ADD);
        dataList.add(addItem);
    }

    /**
     * Returns a new list in selection order. For example, after paths a, b, c are set and b is
     * deleted, the result is a, c.
     */
    public List<String> getPaths() {
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedItems)) {
            for (int i = 0; i < selectedItems.size(); i++) {
                result.add(selectedItems.get(i).path);
            }
        }
        return result;
    }

    /**
     * Rebuilds both lists from scratch. For example, 3 paths give 4 grid entries (3 pictures and
     * the add tile), and 9 paths give 9 entries with no add tile. It does not load images or
     * notify the grid, so callers follow it with loadBitmaps or notifyDataSetChanged.
     */
    public PictureSelectorGridAdapter setPaths(List<String> paths) {
        // Old bitmaps are recycled before the items that hold them are discarded, since nothing
        // else refers to those items afterwards.
        recycleBitmaps();
        selectedItems.clear();
        dataList.clear();

        if (CollectionUtils.isEmpty(paths)) {
            dataList.add(addItem);
        } else {
            for (int i = 0; i < paths.size(); i++) {
                ItemWrapper item = new ItemWrapper(paths.get(i));
                selectedItems.add(item);
            }
            dataList.addAll(selectedItems);
            if (paths.size() < MAX_PICTURE_COUNT) {
                dataList.add(addItem);
            }
        }

        return this;
    }

    private void recycleBitmaps() {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).bitmap != null && !selectedItems.get(i).bitmap.isRecycled()) {
                selectedItems.get(i).bitmap.recycle();
            }
        }
    }

    public void loadBitmaps() {
        // A copy is taken so the worker iterates a fixed snapshot even if dataList is rebuilt on
        // the UI thread meanwhile.
        final List<ItemWrapper> items = new ArrayList<>(dataList);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    // Skips the add sentinel, which has no path to decode.
                    if (items.get(i).itemType == VIEW_TYPE_ITEM) {
                        final ItemWrapper item = items.get(i);
                        final Bitmap bitmap = PicUtils.decodeSampledBitmap(item.path, (int) gridView.getItemWidth());
                        CallalinConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The item may have been deleted or replaced by setPaths while
                                // decoding ran. In that case the new bitmap belongs to nothing and
                                // is recycled instead of being attached.
                                if (selectedItems.contains(item)) {
                                    item.bitmap = bitmap;
                                } else if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                // Runs once per decoded picture, so the grid refreshes as each
                                // image arrives.
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).itemType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated on every call and the passed-in view is not reused, so listeners
     * always capture the current position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            view = inflater.inflate(ITEM_LAYOUT, null);
            view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes selectedItems directly because the picture items come first
                    // in dataList and the add tile, when present, is always last.
                    selectedItems.remove(position);
                    dataList.clear();
                    dataList.addAll(selectedItems);
                    if (selectedItems.size() < MAX_PICTURE_COUNT) {
                        dataList.add(addItem);
                    }
                    notifyDataSetChanged();

                    if (itemClickListener != null) {
                        // The listener is told after the lists are already rebuilt, so at this
                        // point position refers to the index the deleted item used to have.
                        itemClickListener.onDeleteClick(position);
                    }
                }
            });
            ImageView imgPicture = (ImageView) view.findViewById(R.id.img_picture);
            // An item with an empty path shows the error icon. A path whose bitmap has not loaded
            // yet keeps the layout's default image until notifyDataSetChanged redraws it.
            if (StringUtils.isEmpty(dataList.get(position).path)) {
                imgPicture.setImageResource(R.drawable.mars_student__ic_error);
            } else {
                if (dataList.get(position).bitmap != null) {
                    imgPicture.setImageBitmap(dataList.get(position).bitmap);
                }
            }
            imgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onPictureClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_ADD) {
            view = inflater.inflate(ADD_LAYOUT, parent, false);
            view.findViewById(R.id.btn_add_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAddClick();
                    }
                }
            });
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * A path constructor gives a picture item (itemType stays VIEW_TYPE_ITEM). The int constructor
     * is used for the add sentinel, whose path stays null.
     */
    public static class ItemWrapper {
        public String path;
        public
        @ItemType
        int itemType = VIEW_TYPE_ITEM;
        public Bitmap bitmap;

        public ItemWrapper(String path) {
            this.path = path;
        }

        public ItemWrapper(@ItemType int itemType) {
            this.itemType = itemType;
        }
    }

    @IntDef({VIEW_TYPE_ADD, VIEW_TYPE_ITEM})
    private @interface ItemType {
    }

    private GridItemClickListener itemClickListener;

    public void setItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface GridItemClickListener {
        void onPictureClick(int position);

        void onDeleteClick(int position);

        void onAddClick();
    }
}
