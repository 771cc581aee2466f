// Stand-in for Lottie 4.2.2's com.airbnb.lottie.animation.content.BaseStrokeContent: its constructor
// and paint are package-private, so k.StrokeContent can't extend the served class. Called members
// only: the constructor, the paint, addValueCallback, draw and getName. draw sets the paint's
// opacity and width; the stroke's paths and dashes stay with Lottie's own contents.
package k;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public abstract class BaseStrokeContent implements BaseKeyframeAnimation.AnimationListener {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<?, Integer> opacity;
    private final BaseKeyframeAnimation<?, Float> width;

    BaseStrokeContent(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
            AnimatableFloatValue dashOffset) {
        this.drawable = drawable;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        this.opacity = opacity.createAnimation();
        this.width = width.createAnimation();
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.width);
        this.opacity.addUpdateListener(this);
        this.width.addUpdateListener(this);
    }

    public abstract String getName();

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    public void addValueCallback(Object key, LottieValueCallback callback) {
        if (key == LottieProperty.OPACITY) {
            opacity.setValueCallback(callback);
        } else if (key == LottieProperty.STROKE_WIDTH) {
            width.setValueCallback(callback);
        }
    }

    // Opacity (0-100) scales the parent's alpha; the width follows the matrix's scale.
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        paint.setAlpha(Math.round(alpha * opacity.getValue() / 100f));
        paint.setStrokeWidth(matrix.mapRadius(width.getValue()));
    }
}
