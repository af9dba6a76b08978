package recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiRequester;
import app.saturn.AsyncLoader;
import app.saturn.SaturnLog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;

import java.util.List;

/**
 * 推荐到主题: the places a topic may be recommended in; a tap recommends it there, marked hot when
 * the box is checked, and closes the page.
 */
public class TopicRecommendFragment extends Fragment {
    public LinearLayout productList;
    public CheckBox hotBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        hotBox = new CheckBox(getContext());
        hotBox.setText("热门");
        page.addView(hotBox);
        productList = new LinearLayout(getContext());
        productList.setOrientation(LinearLayout.VERTICAL);
        page.addView(productList);
        loadProducts();
        return page;
    }

    private void loadProducts() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<String> products = new ApiRequester().getRecommendProducts();
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                showProducts(products);
                            }
                        }
                    });
                } catch (Exception e) {
                    SaturnLog.printError(e);
                    ToastUtils.show("网络不给力");
                }
            }
        });
    }

    private void showProducts(List<String> products) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (final String product : products) {
            TextView row = new TextView(getContext());
            row.setText(product);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommend(product);
                }
            });
            productList.addView(row);
        }
    }

    private void recommend(final String product) {
        final long topicId = getArguments().getLong("topicId");
        final long tagId = getArguments().getLong("tagId");
        final PageLocationData pageLocation = new PageLocationData((PageLocation) getArguments().getSerializable("pageLocation"));
        final boolean hot = hotBox.isChecked();
        new AsyncLoader(getActivity()).load(new AsyncLoader.LoadTask() {
            @Override
            public void doLoading() throws Exception {
                new ApiRequester().addRecommend(topicId, tagId, product, hot, pageLocation);
            }
        }, "正在推荐", "推荐成功", new AsyncLoader.LoadSuccessCallback() {
            @Override
            public void onLoadingSuccess() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onLoadingFailure() {
            }
        });
    }
}
