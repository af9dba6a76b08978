/*
 * Binds the title text and the horizontal row of tag elements for a tag list item. newInstance
 * inflates the layout and casts its root to this class. onFinishInflate fills the two fields by
 * id, and getView returns the instance itself.
 */
package cn.callalin.android.saturn.owners.home.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.model.JXTagData;
import cn.callalin.android.saturn.owners.widget.HorizontalElementView;

public class JXItemTagView extends RelativeLayout implements PresenterView {
    public TextView tagTitle;
    public HorizontalElementView<JXTagData> tagContent;

    public JXItemTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static JXItemTagView newInstance(ViewGroup parent) {
        return (JXItemTagView) ViewInflater.inflate(parent, R.layout.saturn__home_jx_item_tag);
    }

    public HorizontalElementView<JXTagData> getTagContent() {
        return tagContent;
    }

    public TextView getTagTitle() {
        return tagTitle;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tagTitle = (TextView) findViewById(R.id.tv_tag_title);
        // The cast is unchecked: generics are erased, so only the raw HorizontalElementView type
        // is checked here. A wrong element type would only surface later, where elements are read
        // as JXTagData.
        tagContent = (HorizontalElementView<JXTagData>) findViewById(R.id.layout_tag_content);
    }

    @Override
    public View getView() {
        return this;
    }
}
