package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.R;

/**
 * Form row with a title, a free-text field, a unit suffix and a digits-only field; the presenter
 * shows one of the two fields. The children are found once the layout is inflated.
 */
public class InputTypeItemView extends LinearLayout implements PresenterView {
    private TextView title;
    private EditText content;
    private EditText numberContent;
    private TextView suffix;

    public InputTypeItemView(Context context) {
        super(context);
    }

    public InputTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InputTypeItemView newInstance(ViewGroup parent) {
        return (InputTypeItemView) ViewInflater.inflate(parent, R.layout.mars__input_type_item_view);
    }

    public static InputTypeItemView newInstance(Context context) {
        return (InputTypeItemView) ViewInflater.inflate(context, R.layout.mars__input_type_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.content);
        numberContent = (EditText) findViewById(R.id.number_content);
        suffix = (TextView) findViewById(R.id.suffix);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getNumberContent() {
        return numberContent;
    }

    public TextView getSuffix() {
        return suffix;
    }

    @Override
    public View getView() {
        return this;
    }
}
