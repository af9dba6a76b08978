package cn.callalin.android.shrinkflowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter, each in a TagView, that can be chosen up to
 * maxSelectCount at a time. Its first child is the fold switch: folded, the tags take one row.
 */
public class TagFlowLayout extends FlowLayout implements View.OnClickListener {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);

        void onShrinkStateChanged();
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private final TextView shrinkView;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkView = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        shrinkView.setPadding(padding, padding, padding, padding);
        shrinkView.setGravity(Gravity.CENTER);
        shrinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShrunk(maxLines <= 0);
                if (onTagClickListener != null) {
                    onTagClickListener.onShrinkStateChanged();
                }
            }
        });
        setShrunk(false);
    }

    private void setShrunk(boolean shrunk) {
        maxLines = shrunk ? 1 : -1;
        shrinkView.setText(shrunk ? "展开" : "收起");
        requestLayout();
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        addView(shrinkView);
        for (int i = 0; i < adapter.getCount(); i++) {
            TagView tagView = new TagView(getContext());
            tagView.addView(adapter.getView(this, i, adapter.getItem(i)));
            tagView.setOnClickListener(this);
            addView(tagView);
        }
    }

    @Override
    public void onClick(View v) {
        TagView tagView = (TagView) v;
        int position = indexOfChild(v) - 1;
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int previous = selected.iterator().next();
                ((TagView) getChildAt(previous + 1)).setChecked(false);
                selected.clear();
            }
            if (maxSelectCount <= 0 || selected.size() < maxSelectCount) {
                tagView.setChecked(true);
                selected.add(position);
            }
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new LinkedHashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(v, position, this);
        }
    }
}
