/*
 * An image view that adds rounded corners to images loaded through Glide. The side to round comes
 * from a styled attribute of the view. When a request is built, the view picks a scaling
 * transformation that matches its scale type, chains it with GlideRoundTransform and passes the
 * options on to the parent class.
 */
package cn.callalin.android.mars.coach.common.view.roundcornerimageview;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;

import com.bumptech.glide.request.RequestOptions;

public class MarsRoundCornerImageView extends CallalinImageView {

    /**
     * Radius in dp given to every GlideRoundTransform built here.
     */
    public static final int CORNER_RADIUS = 8;

    public GlideRoundTransform.CornerType cornerType;

    public MarsRoundCornerImageView(Context context) {
        super(context);
    }

    public MarsRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarsRoundCornerImageView);
        // Reads the first attribute of the styleable. When it is absent the default is ALL's value
        // 4, and CornerType.from also maps unknown values to ALL.
        int typeValue = typedArray.getInteger(0,
                GlideRoundTransform.CornerType.ALL.getType());
        typedArray.recycle();
        cornerType = GlideRoundTransform.CornerType.from(typeValue);
    }

    @Override
    public RequestBuilder applyRequestOptions(RequestBuilder builder, RequestOptions options) {
        // In each MultiTransformation the scaling runs first and the rounding second.
        // GlideRoundTransform also center-crops its input to the target size before rounding.
        switch (getScaleType()) {
            case CENTER_CROP:
                options.transform(
                        new MultiTransformation<>(
                                new CenterCrop(),
                                new GlideRoundTransform(CORNER_RADIUS, cornerType)
                        )
                );
                break;
            case CENTER_INSIDE:
                options.transform(
                        new MultiTransformation<>(
                                new CenterInside(),
                                new GlideRoundTransform(CORNER_RADIUS, cornerType)
                        )
                );
                break;
            case FIT_CENTER:
            // Every fit mode, including FIT_XY, scales with FitCenter before rounding.
            case FIT_START:
            case FIT_END:
            case FIT_XY:
                options.transform(
                        new MultiTransformation<>(
                                new FitCenter(),
                                new GlideRoundTransform(CORNER_RADIUS, cornerType)
                        )
                );
                break;
            // Any other scale type gets rounding alone, on the corners given by cornerType.
            default:
                options.transform(new GlideRoundTransform(CORNER_RADIUS, cornerType));
        }
        // The options are changed before the parent class applies them, and the same builder is
        // returned.
        super.applyRequestOptions(builder, options);
        return builder;
    }
}
