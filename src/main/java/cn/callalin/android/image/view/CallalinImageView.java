package cn.callalin.android.image.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** An ImageView that loads its picture from a URL (Glide), showing a resource until it is there. */
public class CallalinImageView extends ImageView {

    public CallalinImageView(Context context) {
        super(context);
    }

    public CallalinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** placeholder: a drawable resource, none when 0 or less. */
    public void displayImage(String url, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        applyRequestOptions(Glide.with(this).load(url), options).into(this);
    }

    /** Shows a raw resource (an animated GIF plays); placeholder as in displayImage. */
    public void displayRaw(int rawResId, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder > 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        applyRequestOptions(Glide.with(this).load(rawResId), options).into(this);
    }

    /** The request hook: a subclass puts its own options (such as transformations) on them, then calls this. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RequestBuilder applyRequestOptions(RequestBuilder builder, RequestOptions options) {
        return builder.apply(options);
    }

    public void displayUrl(String url, int placeholder) {
        displayImage(url, placeholder);
    }

    public void load(String url, int placeholder) {
        displayImage(url, placeholder);
    }

    public void loadUrl(String url, int placeholder) {
        displayImage(url, placeholder);
    }

    /** Shows a local image file. */
    public void loadFile(File file, int placeholder) {
        displayImage(Uri.fromFile(file).toString(), placeholder);
    }

    public void displayImage(File file, int placeholder) {
        loadFile(file, placeholder);
    }

    public void displayResource(int resId, int placeholder) {
        setImageResource(resId);
    }

    public void displayFile(File file, int placeholder) {
        loadFile(file, placeholder);
    }

    public void loadImage(String url, int placeholder) {
        displayImage(url, placeholder);
    }
}
