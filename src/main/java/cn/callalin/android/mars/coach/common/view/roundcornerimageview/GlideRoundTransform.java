/*
 * A Glide bitmap transformation that center-crops an image to the requested size, then clips it to
 * a rounded rectangle with either all corners rounded or only those along one side. The radius is
 * given in dp and turned into pixels once, at construction, with the system display density.
 * CornerType maps an integer, such as a layout attribute value, to the side whose corners get
 * rounded.
 */
package cn.callalin.android.mars.coach.common.view.roundcornerimageview;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    
    public enum CornerType {
        TOP(0),
        BOTTOM(1),
        LEFT(2),
        RIGHT(3),
        ALL(4);
        public int type;
        
        CornerType(int type) {
            this.type = type;
        }
        
        /**
         * Any value outside 0 to 3 falls back to ALL, so unknown attribute values round every
         * corner.
         */
        public static CornerType from(int type) {
            switch (type) {
                case 0:
                    return TOP;
                case 1:
                    return BOTTOM;
                case 2:
                    return LEFT;
                case 3:
                    return RIGHT;
                default:
                    return ALL;
            }
        }
        
        public int getType() {
            return type;
        }
    }

    public float radius;
    public CornerType cornerType = CornerType.ALL;

    public GlideRoundTransform() {
        this(8, CornerType.ALL);
    }

    public GlideRoundTransform(int dp, CornerType cornerType) {
        float displayDensity = Resources.getSystem().getDisplayMetrics().density;
        // Converted with the system density: 8 dp at density 3.0 gives 24 pixels.
        this.radius = (dp * displayDensity);
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded shape match the output size; the result of any earlier
        // transformation is cropped again here.
        Bitmap bitmap = TransformationUtils.centerCrop(bitmapPool, toTransform, outWidth, outHeight);
        return createRoundedBitmap(bitmapPool, bitmap);
    }

    private Bitmap createRoundedBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded path can stay
        // transparent.
        Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels wherever the path is drawn. CLAMP would only matter
        // outside the bitmap's bounds, which the path never reaches because it matches the
        // bitmap's size.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        Path path = new Path();
        // Path.addRoundRect reads the eight values as x and y radius pairs for the top-left,
        // top-right, bottom-right and bottom-left corners, in that order.
        path.addRoundRect(rectF, getCornerRadii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private float[] getCornerRadii() {
        switch (cornerType) {
            case TOP:
                // TOP rounds the top-left and top-right corners; the zeros leave the bottom
                // corners square.
                return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
            case BOTTOM:
                return new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            case LEFT:
                // LEFT rounds the first and last pairs, which are the top-left and bottom-left
                // corners.
                return new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
            case RIGHT:
                return new float[]{0, 0, radius, radius, radius, radius, 0, 0};
            default:
                return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
