/*
 * Drives one settings row. renderItem copies the icon, label, red dot and action text from a
 * SettingItemViewModel and attaches a row click handler. setOnClickListener stores an outside
 * handler that the row calls on each click. setActionText and hide change the row later without a
 * model. The click handler reads the stored listener at click time, so it may be set before or
 * after rendering.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.explore.mvp.model.SettingItemViewModel;
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MySettingItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class SettingItemViewPresenter extends MvpPresenter {

    /**
     * May be null; a row click then only clears the red dot.
     */
    private View.OnClickListener onClickListener;

    public SettingItemViewPresenter(MySettingItemView itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        renderItem((SettingItemViewModel) baseModel);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void hide() {
        ((MySettingItemView) view).setVisibility(View.GONE);
    }

    public void renderItem(final SettingItemViewModel viewModel) {
        // A null model leaves the row as it was, so the row is not hidden. Otherwise the arrow and
        // the action text are exclusive: an empty action text shows the arrow and keeps the text
        // INVISIBLE, still holding its space, while a non-empty one shows the text and hides the
        // arrow.
        if (viewModel != null) {
            ((MySettingItemView) view).setVisibility(View.VISIBLE);
            ((MySettingItemView) view).getSettingImage().setImageResource(viewModel.getResId());
            ((MySettingItemView) view).getSettingText().setText(viewModel.getSettingText());
            ((MySettingItemView) view).getRedDot().setVisibility(viewModel.isShowRedDot() ? View.VISIBLE : View.INVISIBLE);
            ((MySettingItemView) view).getArrow().setVisibility(StringUtils.isEmpty(viewModel.getActionText()) ? View.VISIBLE : View.INVISIBLE);
            ((MySettingItemView) view).getActionText().setVisibility(StringUtils.isEmpty(viewModel.getActionText()) ? View.INVISIBLE : View.VISIBLE);
            ((MySettingItemView) view).getActionText().setText(viewModel.getActionText());
            ((MySettingItemView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outside listener runs first, then the red dot is set GONE, so a clicked
                    // row drops its dot until the next render.
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    ((MySettingItemView) view).getRedDot().setVisibility(View.GONE);
                }
            });
        }
    }

    public void setActionText(String actionText) {
        // Unlike renderItem, an empty value here sets the text GONE, and the arrow is left
        // untouched.
        if (StringUtils.isEmpty(actionText)) {
            ((MySettingItemView) view).getActionText().setVisibility(View.GONE);
        } else {
            ((MySettingItemView) view).getActionText().setVisibility(View.VISIBLE);
            ((MySettingItemView) view).getActionText().setText(String.valueOf(actionText));
        }
    }

}
