/*
 * Loads the settled-coach list page by page, starting at FIRST_PAGE, and turns each result into
 * rows for CoachSettledAdapter. Header data comes from the "settled_data" argument read in
 * onCreate; when it is present, the first page starts with a HEADER row. Each coach returned by
 * SchoolApi becomes an ITEM row. A first page with no coaches ends with a NO_DATA row. Later pages
 * carry only ITEM rows, possibly none.
 */
package cn.callalin.android.mars.school.business.main.detail.fragment;

import adapter.ListAdapter2;

import cn.callalin.android.core.utils.Logger;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import android.os.Bundle;

import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.main.adapter.CoachSettledAdapter;
import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel;
import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel.CoachSettledListType;
import cn.callalin.android.mars.school.business.main.model.SettledCoachItemModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderDataModel;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoachSettledFragment extends MarsAsyncLoadListFragment<CoachSettledListItemModel> {

    /**
     * Stays null unless onCreate found a CommonPageHeaderDataModel under "settled_data". While it
     * is null, no HEADER row is built.
     */
    public CommonPageHeaderDataModel headerData;
    public static final int FIRST_PAGE = 1;
    public CoachSettledAdapter adapter;

    @Override
    public ListAdapter2<CoachSettledListItemModel> createAdapter() {
        // Created once and then reused, so repeated createAdapter calls hand back the same adapter
        // instance.
        if (adapter == null) {
            adapter = new CoachSettledAdapter();
        }
        return adapter;
    }

    @Override
    public PageFetcher<CoachSettledListItemModel> createFetcher() {
        return new PageFetcher<CoachSettledListItemModel>() {
            @Override
            public List<CoachSettledListItemModel> fetch(PageModel pageModel) {
                List<CoachSettledListItemModel> result = new ArrayList<>();

                int page = pageModel.getPage();

                // Only page 1 gets the header, so it appears once, at the top of the list.
                if (page == FIRST_PAGE && getHeaderData(CoachSettledFragment.this) != null) {
                    CoachSettledListItemModel model = new CoachSettledListItemModel();
                    model.setHeader(getHeaderData(CoachSettledFragment.this));
                    model.setType(CoachSettledListType.HEADER);
                    result.add(model);
                }

                // A failing request is logged and swallowed, and the first page still gets its
                // header and NO_DATA rows. For example, with a header present and a throwing
                // request, the result is HEADER followed by NO_DATA.
                try {
                    SchoolApi api = new SchoolApi();
                    // The page number is sent as a string; it is the same value that was compared
                    // with FIRST_PAGE above.
                    List<SettledCoachItemModel> models = api.listSettledCoaches(String.valueOf(pageModel.getPage()));
                    for (SettledCoachItemModel model : models) {
                        CoachSettledListItemModel coachSettledListItemModel = new CoachSettledListItemModel();
                        coachSettledListItemModel.setType(CoachSettledListType.ITEM);
                        coachSettledListItemModel.setItemModel(model);
                        result.add(coachSettledListItemModel);
                    }
                } catch (Exception e) {
                    Logger.error("Exception:", e);
                }
                // On the first page, no rows beyond the header row is treated as no coaches, so a
                // NO_DATA row is appended.
                if (page == FIRST_PAGE && result.size() <= (getHeaderData(CoachSettledFragment.this) != null ? 1 : 0)) {

                    CoachSettledListItemModel model = new CoachSettledListItemModel();
                    model.setType(CoachSettledListType.NO_DATA);
                    result.add(model);
                }

                return result;
            }
        };
    }

    /**
     * Static accessor that the anonymous fetcher uses to read the current headerData on each
     * fetch.
     */
    public static CommonPageHeaderDataModel getHeaderData(CoachSettledFragment fragment) {
        return fragment.headerData;
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Keeps the framework's first page equal to the value that fetch compares against.
     */
    @Override
    public int getFirstPage() {
        return FIRST_PAGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable model = bundle.getSerializable("settled_data");
            // Any other value under the key, or no arguments at all, leaves headerData null.
            if (model instanceof CommonPageHeaderDataModel) {
                headerData = (CommonPageHeaderDataModel) model;
            }
        }
    }
}
