package fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.core.ui.LoadingTipsView;
import cn.callalin.android.saturn.core.ui.SaturnPullToRefreshListView;

/**
 * Shows the list of one CommonFetchMoreController: the controller is handed in, or made again from
 * the class name and state in the arguments (CommonFetchMoreController.createArguments).
 */
public class ControllerFragment extends Fragment {

    public CommonFetchMoreController controller;

    public void setController(CommonFetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (controller == null && args != null) {
            try {
                controller = (CommonFetchMoreController) Class.forName(
                        args.getString("__controller_class_name__")).newInstance();
                controller.restoreState(args);
            } catch (Exception e) {
                controller = null;
                ToastUtils.showToast(e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (controller == null) {
            return root;
        }
        SaturnPullToRefreshListView listView = new SaturnPullToRefreshListView(inflater.getContext());
        LoadingTipsView tipsView = new LoadingTipsView(inflater.getContext());
        root.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        root.addView(tipsView, new FrameLayout.LayoutParams(-1, -1));
        if (controller.getBackgroundColor() != 0) {
            root.setBackgroundColor(controller.getBackgroundColor());
        }
        controller.bindViews(inflater.getContext(), listView, tipsView);
        controller.initViews();
        if (controller.getCallback() != null) {
            controller.getCallback().configure(controller);
        }
        controller.loadData();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.releaseAdapter();
        }
    }
}
