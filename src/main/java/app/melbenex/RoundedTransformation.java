/*
 * A Picasso transformation that redraws a bitmap into a new ARGB_8888 bitmap of the same size,
 * painting it only inside a rounded rectangle inset by margin on each side, so pixels outside that
 * shape stay transparent. When roundTop and roundBottom are both set, a plain round rect is drawn.
 * Otherwise buildRoundedPath traces an outline in which only the chosen corners are curved. key()
 * lets Picasso cache the result by radius and margin.
 */
package app.melbenex;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
    /**
     * Both flags start true in the constructor; clearing one afterwards squares off the corners on
     * that side.
     */
    public boolean roundBottom;
    public boolean roundTop;
    public final String cacheKey;
    public final int margin;

    public final int radius;

    public RoundedTransformation(int radius, int margin) {
        this.roundTop = true;
        this.roundBottom = true;
        this.radius = radius;
        this.margin = margin;
        // The two ints are appended as decimal text with no separator, e.g. radius 8 and margin 2
        // give "rounded_82".
        this.cacheKey = "rounded_" + radius + margin;
    }

    @Override
    public String key() {
        return this.cacheKey;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader maps the source pixel for pixel onto the new bitmap, and CLAMP only matters
        // for points outside the source, which the inset shape never reaches.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        if (this.roundTop && this.roundBottom) {
            int inset = this.margin;
            canvas.drawRoundRect(new RectF((float) inset, (float) inset, (float) (bitmap.getWidth() - this.margin), (float) (bitmap.getHeight() - this.margin)), (float) this.radius, (float) this.radius, paint);
        } else {
            int inset = this.margin;
            int cornerRadius = this.radius;
            boolean top = this.roundTop;
            canvas.drawPath(buildRoundedPath((float) inset, (float) inset, (float) (bitmap.getWidth() - this.margin), (float) (bitmap.getHeight() - this.margin), (float) cornerRadius, (float) cornerRadius, top, top, this.roundBottom, this.roundBottom), paint);
        }
        // Picasso expects the input to be recycled when a different bitmap is returned; the check
        // keeps the source alive if it were ever the result itself.
        if (bitmap != createBitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Builds a closed outline where each corner is either a quadratic curve of size rx by ry or a
     * square step. Negative radii become zero, and radii larger than half the side are cut to
     * half. For example, a 100x40 box with rx=ry=30 keeps rx 30, cuts ry to 20, and leaves
     * innerWidth 40 and innerHeight 0.
     */
    public static Path buildRoundedPath(float left, float top, float right, float bottom, float rx, float ry, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        Path path = new Path();
        if (rx < 0.0f) {
            rx = 0.0f;
        }
        if (ry < 0.0f) {
            ry = 0.0f;
        }
        float width = right - left;
        float height = bottom - top;
        float halfWidth = width / 2.0f;
        if (rx > halfWidth) {
            rx = halfWidth;
        }
        float halfHeight = height / 2.0f;
        if (ry > halfHeight) {
            ry = halfHeight;
        }
        float innerWidth = width - (rx * 2.0f);
        float innerHeight = height - (ry * 2.0f);
        // Trace the outline counter-clockwise starting at the right edge below the top-right corner
        path.moveTo(right, top + ry);
        if (topRight) {
            float negRy = -ry;
            // Relative curve whose control point lies straight up, ending rx to the left on the
            // top edge.
            path.rQuadTo(0.0f, negRy, -rx, negRy);
        } else {
            // A square corner is two straight legs that meet at the true corner point and cover
            // the same rx and ry as the curve.
            float negRx = -rx;
            path.rLineTo(0.0f, -ry);
            path.rLineTo(negRx, 0.0f);
        }
        float negInnerWidth = -innerWidth;
        path.rLineTo(negInnerWidth, 0.0f);
        if (topLeft) {
            float negRx = -rx;
            path.rQuadTo(negRx, 0.0f, negRx, ry);
        } else {
            float negRx = -rx;
            path.rLineTo(negRx, 0.0f);
            path.rLineTo(0.0f, ry);
        }
        // After each corner the pen sits on an edge, so straight runs of innerWidth or innerHeight
        // join the corners; a run of zero length adds nothing.
        path.rLineTo(0.0f, innerHeight);
        if (bottomLeft) {
            path.rQuadTo(0.0f, ry, rx, ry);
        } else {
            path.rLineTo(0.0f, ry);
            path.rLineTo(rx, 0.0f);
        }
        path.rLineTo(innerWidth, 0.0f);
        if (bottomRight) {
            path.rQuadTo(rx, 0.0f, rx, -ry);
        } else {
            path.rLineTo(rx, 0.0f);
            path.rLineTo(0.0f, -ry);
        }
        path.rLineTo(0.0f, -innerHeight);
        // close() joins back to the moveTo point, which the last run already reaches.
        path.close();
        return path;
    }
}
