package cn.callalin.android.core.permission.mvp;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * Shows a PermissionItemModel on its row.
 */
public class PermissionGuideItemPresenter extends BasePresenter<PermissionGuideItemView, PermissionItemModel> {

    public PermissionGuideItemPresenter(PermissionGuideItemView view) {
        super(view);
    }

    @Override
    public void bind(PermissionItemModel model) {
        view.getIconView().setImageResource(model.getIconRes());
        view.getTitleView().setText(model.getTitle());
        view.getDescView().setText(model.getDesc());
    }
}
