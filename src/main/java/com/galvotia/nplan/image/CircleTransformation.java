/*
 * Crops a Picasso bitmap to the centred square of its shorter side, paints that square as a circle
 * onto a new bitmap and releases the source. key gives Picasso a fixed name for this
 * transformation's cached results.
 */
package com.galvotia.nplan.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    //圆形图片的实现
    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 300×200 source gives size 200, x 50 and y 0. The shader then shifts left by
        // 50, so the circle covers the middle 200 columns.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());
        new Canvas(bitmap).drawOval(new RectF(0, 0, size, size), paint);

        // The source is released because a different bitmap is returned, and nothing may use it
        // after this.
        source.recycle();
        return bitmap;
    }

    // key identifying this transformation
    @Override
    public String key() {
        // A constant, so every instance maps to the same cache key.
        return "circleImageTransformation";
    }
}
