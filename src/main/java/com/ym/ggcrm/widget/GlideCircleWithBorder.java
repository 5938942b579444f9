/*
 * Glide bitmap transformation that turns a picture into a circular avatar with a coloured ring.
 * transform() paints the centred square of the source onto a pooled bitmap through a shader, then
 * strokes the ring over it. equals, hashCode and updateDiskCacheKey all depend on the ring width
 * and colour, so Glide caches each style separately.
 */
package com.ym.ggcrm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the middle square of a picture to a circle and draws a ring of
 * the given colour and width (in dp) along its edge.
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private static final String ID = "com.ym.ggcrm.widget.GlideCircleWithBorder";

    private final float borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth ring width in dp
     * @param borderColor ring colour
     */
    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // The width is stored in pixels: 2 dp at density 3 gives 6 px.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested outWidth and outHeight are not used; the side is the shorter edge of the
        // source, so 300x200 gives 200.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // This shifts the source so its centred square starts at the origin: for 300x200 the x
        // shift is -50 and the y shift is 0.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint picture = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        picture.setShader(shader);

        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(borderWidth);
        ring.setColor(borderColor);

        float radius = size / 2f;
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, picture);
        // A stroke is centred on its path, so the radius is cut by half the width to keep the ring
        // inside the bitmap: side 200 and width 6 px give radius 97, and the ring spans 94 to 100.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2, ring);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleWithBorder)) {
            return false;
        }
        GlideCircleWithBorder other = (GlideCircleWithBorder) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Four bytes of width and then four of colour fill the eight-byte buffer.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
