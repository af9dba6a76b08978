package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.R;

/**
 * A message dialog with a cancel and a confirm button; the Builder holds the texts and the two
 * clicks, and setup puts them on this dialog.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Dialog setup(Context context, Builder builder) {
        View view = LayoutInflater.from(context).inflate(R.layout.core__common_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(builder.content);
        TextView cancel = (TextView) view.findViewById(R.id.negative_button);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(builder.cancelClickListener);
        TextView confirm = (TextView) view.findViewById(R.id.positive_button);
        confirm.setText(builder.confirmText);
        confirm.setOnClickListener(builder.confirmClickListener);
        setContentView(view);
        return this;
    }

    public static class Builder {
        private CharSequence content;
        private CharSequence cancelText;
        private CharSequence confirmText;
        private View.OnClickListener cancelClickListener;
        private View.OnClickListener confirmClickListener;

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener listener) {
            this.cancelClickListener = listener;
            return this;
        }

        public Builder setConfirmClickListener(View.OnClickListener listener) {
            this.confirmClickListener = listener;
            return this;
        }
    }
}
