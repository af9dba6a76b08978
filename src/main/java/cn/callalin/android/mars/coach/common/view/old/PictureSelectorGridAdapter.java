/*
 * Backs a grid of picked image paths followed by an "add" tile, for up to nine images.
 * setImagePaths rebuilds two lists: selectedList holds one ItemWrapper per path, and dataList is
 * that list followed by the shared addItem while fewer than MAX_SELECT_COUNT images are present.
 * getView inflates an image cell or an add cell for each position and passes taps and removals to
 * the GridItemClickListener; a removal edits selectedList and rebuilds dataList the same way.
 * loadThumbnails decodes bitmaps into the shared ItemWrapper objects and asks for a redraw after
 * each one, so the next getView pass shows them.
 */
package cn.callalin.android.mars.coach.common.view.old;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.utils.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorGridAdapter extends BaseAdapter {

    /**
     * Once this many images are selected, the add tile is left out of dataList. setImagePaths
     * keeps every path even beyond this number, so the value limits only the add tile, not the
     * list.
     */
    public static final int MAX_SELECT_COUNT = 9;

    public static final int ITEM_IMAGE_LAYOUT = R.layout.mars__common__item_picture_selector_grid_image;
    public static final int ITEM_ADD_LAYOUT = R.layout.mars__common__item_picture_selector_grid_add;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;
    public static final int VIEW_TYPE_COUNT = 2;

    public LayoutInflater inflater;
    /**
     * Rows shown by the grid are the images of selectedList in the same order, then addItem when
     * there is room, so an image's position here equals its index in selectedList. With 3 paths
     * this list holds 4 items and position 3 is the add tile.
     */
    public List<ItemWrapper> dataList;
    public PictureSelectorGridView gridView;
    public List<ItemWrapper> selectedList;
    /**
     * A single instance is created in init and reused on every rebuild, so dataList holds it at
     * most once and only at its end.
     */
    public ItemWrapper addItem;

    public GridItemClickListener listener;

    public void setListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    public PictureSelectorGridAdapter(PictureSelectorGridView gridView) {
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(gridView.getContext());
        dataList = new ArrayList<>();
        selectedList = new ArrayList<>();
        // Before any paths are set, dataList holds only the add tile, so the grid starts with one
        // cell.
        init();
    }

    /**
     * 获得所有已选图片路径
     */
    public List<String> getSelectedPaths() {
        // Keeps the selection order and returns an empty list, not null, when nothing is selected.
        List<String> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedList)) {
            for (int i = 0; i < selectedList.size(); i++) {
                list.add(selectedList.get(i).path);
            }
        }
        return list;
    }

    public void loadThumbnails() {
        // The loop runs over a copy, so rebuilds during decoding don't change it. The ItemWrapper
        // objects are shared, though, so each bitmap lands on an item the adapter still shows
        // unless setImagePaths has replaced it.
        final List<ItemWrapper> items = new ArrayList<>(dataList);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < items.size(); i++) {
                    ItemWrapper item = items.get(i);
                    if (item.itemType == TYPE_IMAGE) {
                        // The width in pixels comes from the grid's last measure pass; it stays 0
                        // until the grid has measured with a non-empty adapter. getView reads the
                        // stored bitmap.
                        item.bitmap = PicUtils.decodeSampledBitmap(item.path, (int) gridView.getItemWidth());
                        // A refresh is requested after each decoded image through a Runnable given
                        // to ToastUtils.post, so thumbnails appear one by one rather than after
                        // the whole batch.
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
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

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns TYPE_IMAGE (0) or TYPE_ADD (1), which must stay below VIEW_TYPE_COUNT as
        // BaseAdapter requires.
        return dataList.get(position).itemType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            // A new cell is inflated on every call, so the listeners below are always bound to
            // this call's position.
            convertView = inflater.inflate(ITEM_IMAGE_LAYOUT, null);
            convertView.findViewById(R.id.picture_selector_remove).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position indexes selectedList directly because images come first in
                            // dataList, in the same order. After the removal the list is rebuilt,
                            // and the add tile comes back once the count drops below
                            // MAX_SELECT_COUNT: removing one of nine images brings it back.
                            selectedList.remove(position);
                            dataList.clear();
                            dataList.addAll(selectedList);
                            if (selectedList.size() < MAX_SELECT_COUNT) {
                                dataList.add(addItem);
                            }
                            notifyDataSetChanged();
                            if (listener != null) {
                                // The listener gets the removed index, which is already gone from
                                // both lists.
                                listener.onItemRemoved(position);
                            }
                        }
                    }
            );
            ImageView pic = (ImageView) convertView.findViewById(R.id.picture);
            // An empty path shows the default thumbnail. A path whose bitmap is not decoded yet
            // keeps whatever the layout shows until loadThumbnails triggers a refresh.
            if (StringUtils.isEmpty(dataList.get(position).path)) {
                pic.setImageResource(R.drawable.mars__ic_default_thumbnail);
            } else if (dataList.get(position).bitmap != null) {
                pic.setImageBitmap(dataList.get(position).bitmap);
            }
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_ADD) {
            convertView = inflater.inflate(ITEM_ADD_LAYOUT, parent, false);
            convertView.findViewById(R.id.picture_selector_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
        return convertView;
    }

    private void recycleSelectedBitmaps() {
        for (int i = 0; i < selectedList.size(); i++) {
            // Skips bitmaps that are missing or already recycled. It is called before
            // setImagePaths drops the old items.
            if (selectedList.get(i).bitmap != null && !selectedList.get(i).bitmap.isRecycled()) {
                selectedList.get(i).bitmap.recycle();
            }
        }
    }

    /**
     * Replaces the whole selection: old bitmaps are recycled, both lists are cleared and new
     * ItemWrappers start without bitmaps, so loadThumbnails must run again to show thumbnails.
     * Null or empty paths leave only the add tile. Returns this for chaining.
     */
    public PictureSelectorGridAdapter setImagePaths(List<String> paths) {
        recycleSelectedBitmaps();
        selectedList.clear();
        dataList.clear();
        if (CollectionUtils.isEmpty(paths)) {
            dataList.add(addItem);
        } else {
            for (int i = 0; i < paths.size(); i++) {
                ItemWrapper item = new ItemWrapper(paths.get(i));
                selectedList.add(item);
            }
            dataList.addAll(selectedList);
            if (paths.size() < MAX_SELECT_COUNT) {
                dataList.add(addItem);
            }
        }
        return this;
    }

    private void init() {
        addItem = new ItemWrapper(TYPE_ADD);
        dataList.add(addItem);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Limits the type-constructor argument of ItemWrapper to TYPE_IMAGE or TYPE_ADD for lint
     * checks.
     */
    @IntDef({TYPE_IMAGE, TYPE_ADD})
    private @interface ItemType {}

    public interface GridItemClickListener {
        public void onImageClick(int pos);
        public void onAddClick();
        public void onItemRemoved(int pos);
    }

    /**
     * One grid cell. An image cell carries its path and, once decoded, its bitmap; the add tile
     * has neither.
     */
    public static class ItemWrapper {

        public int itemType;

        public String path;
        public Bitmap bitmap;

        public ItemWrapper(@ItemType int type) {
            this.itemType = type;
        }

        public ItemWrapper(String path) {
            this.itemType = TYPE_IMAGE;
            this.path = path;
        }
    }

}
