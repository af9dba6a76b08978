package news.listitem;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import adapter.ListAdapter2;
import app.image.ImageDisplayer;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import imaging.ImageOptions;

/**
 * The rows of a we-media's article list: each article's first picture, when it has one, beside its
 * title. With showLoading the placeholder stands in the picture's place while it loads.
 */
public class CommentRemovalTask extends ListAdapter2<ArticleListEntity> {
    public final Context context;
    public final ImageOptions options;

    public CommentRemovalTask(Context context, ImageOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams((int) (110 * density), (int) (74 * density)));
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(16);
            title.setPadding((int) (10 * density), 0, 0, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ArticleListEntity entity = getItem(position);
        ImageView image = (ImageView) row.getChildAt(0);
        List<String> thumbnails = entity.thumbnails == null ? null : JSON.parseArray(entity.thumbnails, String.class);
        if (thumbnails == null || thumbnails.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageDisplayer.DisplayOptions displayOptions = ImageDisplayer.getOptions();
            if (!options.showLoading) {
                displayOptions.setPlaceholderResId(0);
            }
            ImageDisplayer.display(thumbnails.get(0), image, displayOptions);
        }
        ((TextView) row.getChildAt(1)).setText(entity.getTitle());
        return row;
    }
}
