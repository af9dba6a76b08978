/*
 * Shows a full-screen bind dialog with an image, title, description and action text taken from
 * strategy JSON. onStrategyData reads the four strings, logs timings, and swallows any exception.
 * A null jsonObject therefore shows nothing. showBindDialog needs a live current activity; it
 * inflates and sizes the layout, wires the close, content and action listeners, fills the views,
 * and then reports rule use. onSecondaryAction is empty here; TordaRiaBindDialog overrides it.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.image.ImageDisplayer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BindDialogPromo extends PromoBase {
    public BindDialogPromo() {
        super(100);
    }

    @Override
    public void onStrategyData(JSONObject jsonObject) {
        // In debug builds the incoming JSON is discarded and the fixed sample JSON is parsed
        // instead.
        if (CallalinConfig.isDebug()) {
            jsonObject = JSON.parseObject("{imageUrl:\"http://ww1.sinaimg.cn/large/bca0b9cfjw1dzjs01ln3aj.jpg\",title:\"不知道为什么，突然想打个广告\",description:\"里面有什么？看到图片，你应该懂的吧...\",actionText:\"果断下载\"}");
        }
        // A null jsonObject throws at the first getString; the catch returns quietly with no
        // dialog and no log.
        try {
            long firstTime = System.nanoTime();
            String imageUrl = jsonObject.getString("imageUrl");
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("description");
            String actionText = jsonObject.getString("actionText");
            // Nanosecond differences are divided by 1000, so logged times are in microseconds; for
            // example, 2,500,000 ns logs as 2500.
            Logger.i("TAG", "json time = " + (System.nanoTime() - firstTime) / (1000L));
            showBindDialog(imageUrl, title, description, actionText, getStrategyKey());
            Logger.i("TAG", "total time = " + (System.nanoTime() - firstTime) / (1000L));
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public String getStrategyKey() {
        return STRATEGY_KEY_441;
    }

    private void showBindDialog(String imageUrl, String title, String description, String actionText,
                                String strategyKey) {
        // No dialog is built when there is no current activity or it is finishing.
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.core__dialog);
        final View contentView = LayoutInflater.from(activity).inflate(
                R.layout.toutiao__dialog_bind,
                null);
        // Both the back key and a touch outside the window cancel the dialog.
        dialog.setCancelable(true);
        // 设置窗口弹出和淡出动画
        dialog.getWindow().setWindowAnimations(R.style.toutiao__detail_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        // The content is sized to the full display width and height from StreamUtils display
        // metrics.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(StreamUtils.getDisplayMetrics().widthPixels,
                StreamUtils.getDisplayMetrics().heightPixels);
        dialog.setContentView(contentView, params);
        // The dialog is shown before its views are filled; the later setText and image calls
        // update the same view tree.
        dialog.show();
        // 关闭，点任意地方关闭dialog
        View closeDialog = contentView.findViewById(R.id.img_close_bind_dialog);
        // One close listener serves both the close icon and the whole content view. bind_content
        // gets its own listener, so taps there go to that listener instead.
        DialogCloseListener dialogCloseListener = new DialogCloseListener(this, dialog);
        closeDialog.setOnClickListener(dialogCloseListener);
        contentView.setOnClickListener(dialogCloseListener);
        BindContentClickListener bindContentClickListener = new BindContentClickListener(this);
        contentView.findViewById(R.id.bind_content).setOnClickListener(
                bindContentClickListener);
        // 获取各控件引用
        ImageView bindTopImage = (ImageView) contentView.findViewById(R.id.bind_top_image);
        TextView bindTitle = (TextView) contentView.findViewById(R.id.bind_title);
        TextView bindDesc = (TextView) contentView.findViewById(R.id.bind_desc);
        TextView bindAction = (TextView) contentView.findViewById(R.id.bind_action);
        // 填充各项数据
        ImageDisplayer.display(imageUrl, bindTopImage);
        // String concatenation turns a null title into the text "null".
        bindTitle.setText(title + "");
        // The description view is removed from layout (GONE) when the text is empty, and shown
        // otherwise.
        if (!StringUtils.isEmpty(description)) {
            bindDesc.setVisibility(View.VISIBLE);
            bindDesc.setText(description);
        } else {
            bindDesc.setVisibility(View.GONE);
        }
        // When the action text is empty, the layout's own button text stays.
        if (StringUtils.isNotEmpty(actionText)) {
            bindAction.setText(actionText);
        }
        // The action listener gets both this promo and the shared close listener.
        bindAction.setOnClickListener(new BindActionClickListener(this, dialogCloseListener));
        // Reached only when the dialog was actually shown.
        reportRuleUsed();
    }

    public void onSecondaryAction() {

    }
}
