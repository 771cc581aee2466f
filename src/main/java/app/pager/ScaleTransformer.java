/*
 * Shrinks ViewPager2 pages linearly with their distance from the current position, scaling around
 * pivots that are set on each call. Builder fills in minScale and derives scaleRange so that a
 * page at position 0 gets maxScale.
 */
package app.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2.PageTransformer;

/**
 * A transformer that resizes a {@link View} smaller or larger the further away it is from the screen center.
 */
public class ScaleTransformer implements PageTransformer
{

    public Pivot         horizontalPivot = Pivot.HorizontalAnchor.CENTER.toPivot();

    public Pivot         verticalPivot   = Pivot.VerticalAnchor.CENTER.toPivot();

    public float         minScale        = 0.8f;

    public float         scaleRange      = 0.2f;

    @Override
    public void transformPage(View view, float position) {

        // Pivots are reapplied on every call so end and center anchors follow the page's current
        // width and height.
        horizontalPivot.applyPivot(view);

        verticalPivot.applyPivot(view);

        position = (float) Math.abs(position);

        // With the defaults, position 0 gives 1.0, ±0.5 gives 0.9 and ±1 gives 0.8; nothing
        // clamps, so ±2 gives 0.6.
        float scale = minScale + scaleRange * (1f - position);

        view.setScaleX(scale);

        view.setScaleY(scale);
    }

    public static float getMinScale(ScaleTransformer transformer) {
        return transformer.minScale;
    }

    public static float setMinScale(ScaleTransformer transformer, float minScale) {
        transformer.minScale = minScale;
        return minScale;
    }

    public static float setScaleRange(ScaleTransformer transformer, float scaleRange) {
        transformer.scaleRange = scaleRange;
        return scaleRange;
    }

    public static class Builder
    {

        public float          maxScale    = 1f;

        public ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {

            ScaleTransformer.setMinScale(transformer, minScale);

            return this;
        }

        public ScaleTransformer build() {

            // scaleRange becomes maxScale minus minScale; setMinScale(0.7) with the default
            // maxScale of 1 gives 0.3, so the centred page stays at full size.
            ScaleTransformer.setScaleRange(transformer, (maxScale - ScaleTransformer.getMinScale(transformer)));

            return transformer;
        }
    }
}
