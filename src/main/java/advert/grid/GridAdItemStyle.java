/*
 * Reads a grid ad style resource into a plain object holding pixel sizes, color ints, one
 * visibility flag and a per-row item count, and clones such objects. from resolves the attributes
 * listed in R.styleable.AdItemViewGridImpl against the given style through AdSdkHolder.context, so
 * that context must be set before the call. copy returns an independent instance, because every
 * field is a primitive. A new attribute needs a field, a read in from and a line in copy, or it is
 * lost on one of the two paths.
 */
package advert.grid;

import cn.callalin.android.core.utils.DensityUtils;

import adsdk.AdSdkHolder;

import android.content.res.TypedArray;
import android.support.annotation.StyleRes;

import cn.callalin.android.advert_sdk.R;

public class GridAdItemStyle {

    /**
     * The color fields come from TypedArray.getColor and stay 0, which is fully transparent, when
     * the style leaves the attribute out.
     */
    public int gridAd_item_label_text_color;

    public int gridAd_item_label_background_color;

    public int gridAd_item_label_border_color;

    /**
     * The widths, radii, paddings, margins and sizes are pixel values: getDimension returns a
     * float in pixels and from truncates it to an int, so 12.75 becomes 12.
     */
    public int gridAd_item_label_border_width;

    public int gridAd_item_label_background_color_corner_radius;

    public int gridAd_item_image_width;

    public int gridAd_item_image_height;

    public int gridAd_item_text_size;

    public int gridAd_tip_background_color;

    public int gridAd_item_image_text_margin;

    public int gridAd_item_image_image_corner_radius;

    public int gridAd_item_text_color;

    public int gridAd_tip_text_radius;

    public int gridAd_tip_padding_left;

    public int gridAd_tip_padding_right;

    public int gridAd_tip_padding_top;

    public int gridAd_tip_padding_bottom;

    public int gridAd_tip_red_dot_size;

    public int gridAd_tip_text_size;

    public int gridAd_tip_text_color;

    public int gridAd_tip_red_dot_color;

    public int gridAd_item_label_margin_left;

    public int gridAd_item_label_margin_top;

    /**
     * from fills this through getDimension like the other sizes, so it holds a truncated pixel
     * value, not a plain sp number.
     */
    public int gridAd_item_label_text_size_in_sp;

    public int gridAd_item_click_background_color;

    public int gridAd_padding_left;

    public int gridAd_padding_right;

    public int gridAd_padding_top;

    public int gridAd_padding_bottom;

    public int gridAd_item_label_text_top_bottom_padding;

    public int gridAd_item_label_text_left_right_padding;

    /**
     * This is the only dimension whose default is not 0; a missing attribute gives
     * DensityUtils.dip2px(10f).
     */
    public int gridAd_vertical_space;

    /**
     * This is the one boolean, read with getBoolean. It defaults to true, so the text shows unless
     * the style turns it off.
     */
    public boolean gridAd_item_text_visible;

    /**
     * Read with getInt, with a default of 4. from keeps whatever number the style gives and
     * applies no range check.
     */
    public int gridAd_row_items_count;

    /**
     * Builds a new style by reading each attribute once from a single TypedArray, then recycles
     * the array. For example, an image width of 48.5px in the style becomes 48, and a style with
     * no text color gives 0.
     */
    public static GridAdItemStyle from(@StyleRes int styleRes) {
        // The TypedArray only holds values for attributes in R.styleable.AdItemViewGridImpl, each
        // found by its styleable index constant.
        TypedArray array = AdSdkHolder.context.obtainStyledAttributes(styleRes, R.styleable.AdItemViewGridImpl);
        GridAdItemStyle style = new GridAdItemStyle();
        // The 0f default means a missing dimension ends up as 0 px, not as an error.
        style.gridAd_item_image_width = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_width, 0f);
        style.gridAd_item_image_height = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_height, 0f);
        style.gridAd_item_image_image_corner_radius = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_image_corner_radius, 0f);
        style.gridAd_item_text_size = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_text_size, 0f);
        style.gridAd_item_text_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_text_color, 0);
        style.gridAd_tip_text_radius = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_text_radius, 0f);
        style.gridAd_item_text_visible = array.getBoolean(R.styleable.AdItemViewGridImpl_gridAd_item_text_visible, true);
        style.gridAd_tip_red_dot_size = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_red_dot_size, 0f);
        style.gridAd_tip_red_dot_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_red_dot_color, 0);
        style.gridAd_tip_text_size = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_text_size, 0f);
        style.gridAd_tip_text_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_text_color, 0);
        style.gridAd_tip_background_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_tip_background_color, 0);
        style.gridAd_tip_padding_left = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_left, 0f);
        style.gridAd_tip_padding_right = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_right, 0f);
        style.gridAd_tip_padding_top = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_top, 0f);
        style.gridAd_tip_padding_bottom = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_tip_padding_bottom, 0f);

        style.gridAd_padding_left = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_left, 0f);
        style.gridAd_padding_right = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_right, 0f);
        style.gridAd_padding_top = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_top, 0f);
        style.gridAd_padding_bottom = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_padding_bottom, 0f);

        // This default is computed again on every call, so it follows the context's density each
        // time.
        style.gridAd_vertical_space = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_vertical_space, DensityUtils.dip2px(10f));

        style.gridAd_row_items_count = array.getInt(R.styleable.AdItemViewGridImpl_gridAd_row_items_count, 4);

        style.gridAd_item_image_text_margin = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_image_text_margin, 0f);

        style.gridAd_item_click_background_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_click_background_color, 0);

        style.gridAd_item_label_text_top_bottom_padding = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_top_bottom_padding, 0f);
        style.gridAd_item_label_text_left_right_padding = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_left_right_padding, 0f);
        style.gridAd_item_label_margin_left = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_margin_left, 0f);
        style.gridAd_item_label_margin_top = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_margin_top, 0f);
        // Same getDimension read as the others: a style value of 12sp is returned already scaled
        // to pixels, then truncated.
        style.gridAd_item_label_text_size_in_sp = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_size_in_sp, 0f);
        style.gridAd_item_label_text_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_text_color, 0);
        style.gridAd_item_label_background_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_background_color, 0);
        style.gridAd_item_label_border_color = array.getColor(R.styleable.AdItemViewGridImpl_gridAd_item_label_border_color, 0);
        style.gridAd_item_label_border_width = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_border_width, 0f);
        style.gridAd_item_label_background_color_corner_radius = (int) array.getDimension(R.styleable.AdItemViewGridImpl_gridAd_item_label_background_color_corner_radius, 0f);

        // Recycling must come after the last read, because the array goes back to a shared pool
        // and must not be read once it is recycled.
        array.recycle();
        return style;
    }

    /**
     * Copies field by field into a fresh instance; origin must not be null, or the first read
     * throws a NullPointerException. Since every field is an int or a boolean, a caller can change
     * gridAd_row_items_count on the copy to 3 while the original keeps 4.
     */
    public static GridAdItemStyle copy(GridAdItemStyle origin) {
        GridAdItemStyle instance = new GridAdItemStyle();

        instance.gridAd_item_image_width = origin.gridAd_item_image_width;
        instance.gridAd_item_image_height = origin.gridAd_item_image_height;
        instance.gridAd_item_image_image_corner_radius = origin.gridAd_item_image_image_corner_radius;

        instance.gridAd_item_text_size = origin.gridAd_item_text_size;
        instance.gridAd_item_text_color = origin.gridAd_item_text_color;
        instance.gridAd_tip_text_radius = origin.gridAd_tip_text_radius;
        instance.gridAd_item_text_visible = origin.gridAd_item_text_visible;

        instance.gridAd_tip_padding_left = origin.gridAd_tip_padding_left;
        instance.gridAd_tip_padding_right = origin.gridAd_tip_padding_right;
        instance.gridAd_tip_padding_top = origin.gridAd_tip_padding_top;
        instance.gridAd_tip_padding_bottom = origin.gridAd_tip_padding_bottom;

        instance.gridAd_tip_red_dot_size = origin.gridAd_tip_red_dot_size;
        instance.gridAd_tip_red_dot_color = origin.gridAd_tip_red_dot_color;

        instance.gridAd_tip_text_size = origin.gridAd_tip_text_size;
        instance.gridAd_tip_text_color = origin.gridAd_tip_text_color;
        instance.gridAd_tip_background_color = origin.gridAd_tip_background_color;

        instance.gridAd_padding_left = origin.gridAd_padding_left;
        instance.gridAd_padding_right = origin.gridAd_padding_right;
        instance.gridAd_padding_top = origin.gridAd_padding_top;
        instance.gridAd_padding_bottom = origin.gridAd_padding_bottom;

        instance.gridAd_vertical_space = origin.gridAd_vertical_space;
        // Copying the row count and vertical space keeps the copy's grid layout identical to
        // origin until the caller changes one of them.
        instance.gridAd_row_items_count = origin.gridAd_row_items_count;

        instance.gridAd_item_image_text_margin = origin.gridAd_item_image_text_margin;
        instance.gridAd_item_click_background_color = origin.gridAd_item_click_background_color;

        instance.gridAd_item_label_text_top_bottom_padding = origin.gridAd_item_label_text_top_bottom_padding;
        instance.gridAd_item_label_text_left_right_padding = origin.gridAd_item_label_text_left_right_padding;
        instance.gridAd_item_label_margin_left = origin.gridAd_item_label_margin_left;
        instance.gridAd_item_label_margin_top = origin.gridAd_item_label_margin_top;
        instance.gridAd_item_label_text_size_in_sp = origin.gridAd_item_label_text_size_in_sp;
        instance.gridAd_item_label_text_color = origin.gridAd_item_label_text_color;
        instance.gridAd_item_label_background_color = origin.gridAd_item_label_background_color;
        instance.gridAd_item_label_border_color = origin.gridAd_item_label_border_color;
        instance.gridAd_item_label_border_width = origin.gridAd_item_label_border_width;
        instance.gridAd_item_label_background_color_corner_radius = origin.gridAd_item_label_background_color_corner_radius;
        // The copy shares no state with origin; later changes to either one do not show up in the
        // other.
        return instance;
    }
}
