/*
 * Lays out an ad's entries as a grid inside the item view. After the base setup it resolves a
 * GridStyle from the options' UI config and collects view models. The models come from the ad's
 * grid template when that is non-empty. Otherwise they come from the request result: its grid
 * models, or one model per handler built from result.ad. The models are placed in rows of
 * columnCount equally weighted cells, and the last row is filled out with cells bound to null.
 * Cell padding depends on how many rows the grid has and which row the cell is in.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.view.HorizontalGridLinearLayout;

import java.util.ArrayList;
import java.util.List;

import ml.GridItemViewModel;

import nm.GridItemHolder;

import nn.GridStyle;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemViewGridImpl extends AdItemView {
    /**
     * Set by parseStyleConfig during setup and nulled by release; the layout code reads it while
     * building cells.
     */
    private GridStyle gridStyle;

    public AdItemViewGridImpl(Context context) {
        super(context);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions, AdLoader.AdRequestResult result) {
        super.setUpAdParams(context, adViewInnerId, ad, adItem, adOptions, result);
        // With a null ad no views are built and gridStyle stays unset.
        if (ad != null) {
            parseStyleConfig(adOptions);
            int gridAd_row_items_count = gridStyle.gridAd_row_items_count;
            // A style column count of 0 falls back to 3 columns.
            if (gridAd_row_items_count == 0) {
                gridAd_row_items_count = 3;
            }
            List<GridItemViewModel> dataList = prepareDataList(result);
            // An empty model list adds no views at all, not even the root layout.
            if (!CollectionUtils.isEmpty(dataList)) {
                createAllItems(context, gridAd_row_items_count, dataList);
            }
        }
    }

    private List<GridItemViewModel> prepareDataList(AdLoader.AdRequestResult result) {
        List<GridItemViewModel> dataList = new ArrayList<>();
        // Grid template entries on the ad take priority; the result is read only when they are
        // absent or empty.
        if (ad != null && ad.getGridTemp() != null && CollectionUtils.isNotEmpty(ad.getGridTemp())) {
            dataList.addAll(ad.getGridTemp());
        }
        if (!CollectionUtils.isNotEmpty(dataList)) {
            if (result instanceof AdLoader.AdRequestResultGrid) {
                AdLoader.AdRequestResultGrid resultGrid = (AdLoader.AdRequestResultGrid) result;
                if (resultGrid.getGridItemViewModels() != null) {
                    dataList.addAll(resultGrid.getGridItemViewModels());
                }
            } else {
                // Builds handlers from result.ad rather than this.ad; each becomes a model whose
                // second argument is null.
                List<AdItemHandler> adItemHandlerList = result.ad.createAdItemHandlers(adViewInnerId, adOptions);
                for (AdItemHandler adItemHandler : adItemHandlerList) {
                    GridItemViewModel model = new GridItemViewModel(adItemHandler, null);
                    dataList.add(model);
                }
            }
        }
        return dataList;
    }

    private void createAllItems(Context context, int columnCount, List<GridItemViewModel> dataList) {
        LinearLayout rootView = createRootLayout();

        int totalSize = dataList.size();
        int i = 0;
        LinearLayout row = null;
        for (GridItemViewModel gridItemViewModel : dataList) {
            // A new row opens at every multiple of columnCount; with 3 columns, items 0, 3 and 6
            // each open a row.
            if (i % columnCount == 0) {
                row = createRow(context, rootView, i);
            }
            attachItem(i, columnCount, totalSize, row, gridItemViewModel);
            ++i;
        }
        // Example with 3 columns: 7 items give 3 - 7 % 3 = 2 blank cells. 6 items give 3 - 0 = 3,
        // which resets to 0 because the last row is already full.
        int emptyItemCount = columnCount - i % columnCount;
        if (emptyItemCount == columnCount) {
            emptyItemCount = 0;
        }
        if (emptyItemCount > 0) {
            for (int j = 0; j < emptyItemCount; ++j) {
                // Blank cells keep counting i, so they land in the last row. They pass the
                // real-item totalSize, so their padding matches the other cells in that row.
                attachItem(i, columnCount, totalSize, row, null);
                ++i;
            }
        }

        // Only horizontal padding goes on the root; vertical spacing comes from each cell's own
        // padding.
        if (gridStyle != null) {
            rootView.setPadding(gridStyle.gridAd_padding_left, 0, gridStyle.gridAd_padding_right, 0);
        }
    }

    @Override
    protected void onFireViewStatistic() {
        // Fires for each handler built from the ad's list instead of the single base handler; an
        // empty list fires nothing.
        if (ad != null) {
            if (!CollectionUtils.isEmpty(ad.getList())) {
                List<AdItemHandler> adItemHandlerList = ad.createAdItemHandlers(adViewInnerId, adOptions);
                for (AdItemHandler adItemHandler : adItemHandlerList) {
                    adItemHandler.fireViewStatistic();
                }
            }
        }
    }

    @NonNull
    private LinearLayout createRootLayout() {
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(layoutParams);
        addView(rootView);
        return rootView;
    }

    private void attachItem(int i, int columnCount, int totalSize, LinearLayout row, GridItemViewModel gridItemViewModel) {
        GridItemHolder gridItemHolder = new GridItemHolder(getContext());
        gridItemHolder.bind(gridItemViewModel, gridStyle);
        assert row != null;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every cell gets weight 1 and identical params, so LinearLayout sizes the cells of a row
        // alike.
        params.weight = 1;
        row.addView(gridItemHolder.rootView, params);
        // A grid with a single row gives every cell both the top and bottom outer padding.
        if (totalSize <= columnCount) {
            gridItemHolder.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, gridStyle.gridAd_padding_bottom);
        } else {
            // Rows round up, so 7 items in 3 columns make 2 + 1 = 3 rows. The first row gets top
            // padding above and half the spacing below. The last row gets half the spacing above
            // and bottom padding below, and middle rows get half on each side. The halving is
            // integer division, so a spacing of 5 gives 2 per side and 4 between rows.
            int row_count = totalSize / columnCount + (totalSize % columnCount > 0 ? 1 : 0);
            int current_row = i / columnCount;
            int padding_vertical = gridStyle.gridAd_vertical_space / 2;
            if (current_row == 0) {
                gridItemHolder.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, padding_vertical);
            } else if (current_row == (row_count - 1)) {
                gridItemHolder.rootView.setPadding(0, padding_vertical, 0, gridStyle.gridAd_padding_bottom);
            } else {
                gridItemHolder.rootView.setPadding(0, padding_vertical, 0, padding_vertical);
            }
        }
    }

    @NonNull
    private LinearLayout createRow(Context context, LinearLayout rootView, int i) {
        // The index i does not affect the row; each row spans the root's full width.
        HorizontalGridLinearLayout row = new HorizontalGridLinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootView.addView(row, layoutParams);
        return row;
    }

    private void parseStyleConfig(AdOptions adOptions) {
        // Uses the style id from a GridAdUIConfig when the options carry one; any other or missing
        // UI config falls back to the library's default grid style.
        int defaultStyle = R.style.advert__grid_default_style;
        GridAdUIConfig uiConfig = null;
        if (adOptions.getUIConfig() != null && adOptions.getUIConfig() instanceof GridAdUIConfig) {
            uiConfig = (GridAdUIConfig) adOptions.getUIConfig();
        }
        int styleId = uiConfig != null ? uiConfig.getStyleId() : defaultStyle;
        gridStyle = GridStyle.fromStyle(styleId);
    }

    @Override
    public void release() {
        super.release();
        // A later setup resolves the style again through parseStyleConfig.
        gridStyle = null;
    }
}
