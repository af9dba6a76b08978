/*
 * Builds a single tab in code rather than from a layout root. The shorter constructors chain into
 * the three-argument one, which reads the label from styled attributes, inflates the tab layout
 * into itself, and binds the label text, indicator line and red-point image.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class CommonTabItemView extends RelativeLayout {
  public String text;


  public TextView tv;

  public TabIndicatorView line;

  public ImageView redPoint;


  public CommonTabItemView(Context context) {
    this(context, null);
  }

  public CommonTabItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getString(0) reads the first attribute listed in the CommonTabItemView styleable and yields
    // null when that attribute is unset, and recycle must follow to return the array.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabItemView, defStyleAttr, 0);
    text = a.getString(0);
    a.recycle();
    init();
  }

  private void init() {
    // Passing this as the root attaches the inflated children directly to this RelativeLayout, so
    // the findViewById calls below find them.
    View.inflate(getContext(), R.layout.microschool__common_tab_item, this);
    tv = (TextView) findViewById(R.id.tv);
    line = (TabIndicatorView) findViewById(R.id.line); // used to indicate selected
    redPoint = (ImageView) findViewById(R.id.iv_add_course); // 红点,用于显示通知信息

    setText(text);
  }

  public TextView getTv() {
    return tv;
  }

  public TabIndicatorView getLine() {
    return line;
  }

  public ImageView getRedPoint() {
    return redPoint;
  }

  public void setText(String text) {
    // Null is skipped, so a tab with no label attribute keeps whatever text the layout supplies.
    if (text != null) {
      tv.setText(text);
    }
  }
}
