/*
 * Drives one row of the settings list. bind shows the row and copies the icon, label, red dot and
 * optional action text from the model. The row's own click handler forwards to whatever listener
 * is stored at click time, then hides the red dot; hide and setActionText change the row after
 * binding.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.mvp.model.SettingItemViewModel;
import cn.callalin.android.mars.coach.business.main.mvp.view.MySettingItemView;

/**
 * 我-设置页-各个设置项的条目
 */
public class SettingItemViewPresenter extends BasePresenter2<MySettingItemView, SettingItemViewModel> {

    /**
     * Read only when the row is clicked, so it can be set before or after bind; when it is null, a
     * click just clears the red dot.
     */
    public View.OnClickListener onClickListener;

    public SettingItemViewPresenter(MySettingItemView itemView) {
        super(itemView);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setActionText(String text) {
        if (StringUtils.isEmpty(text)) {
            view.getActionText().setVisibility(View.GONE);
        } else {
            view.getActionText().setVisibility(View.VISIBLE);
            view.getActionText().setText(text);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void bind(SettingItemViewModel model) {
        if (model == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.getSettingImage().setImageResource(model.getResId());
        view.getSettingText().setText(model.getSettingText());
        view.getRedDot().setVisibility(model.isShowRedDot() ? View.VISIBLE : View.INVISIBLE);
        // The arrow and the action text exclude each other: an empty action text shows the arrow,
        // a non-empty one shows the text instead, and both use INVISIBLE so the row keeps its
        // layout.
        view.getArrow().setVisibility(StringUtils.isEmpty(model.getActionText()) ? View.VISIBLE : View.INVISIBLE);
        view.getActionText().setVisibility(StringUtils.isEmpty(model.getActionText()) ? View.INVISIBLE : View.VISIBLE);
        view.getActionText().setText(model.getActionText());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) onClickListener.onClick(v);
                view.getRedDot().setVisibility(View.GONE);
            }
        });
    }
}
