package ui;

import android.widget.TextView;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * Shows one hot tag of the hot tab by its name; a tap opens the tag.
 */
public class HotTagPresenter {
    public final TextView view;

    public HotTagPresenter(TextView view) {
        this.view = view;
    }

    public void bind(TagDetailJsonData tag) {
        view.setText(tag.getLabelName());
        view.setOnClickListener(new HotTagClickListener(this, tag));
    }
}
