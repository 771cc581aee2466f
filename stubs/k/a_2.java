// Stand-in for Lottie 4.2.2's com.airbnb.lottie.animation.content.BaseStrokeContent (k.a_2 here): its
// constructor and paint are package-private, so k.t_2 can't extend the served class. Called members
// only: the constructor, the paint i_3, e (value callbacks), f (draw) and getName. f sets the paint's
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

public abstract class a_2 implements BaseKeyframeAnimation.AnimationListener {
    protected final Paint i_3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<?, Integer> opacity;
    private final BaseKeyframeAnimation<?, Float> width;

    a_2(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            AnimatableIntegerValue opacity, AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
            AnimatableFloatValue dashOffset) {
        this.drawable = drawable;
        i_3.setStyle(Paint.Style.STROKE);
        i_3.setStrokeCap(cap);
        i_3.setStrokeJoin(join);
        i_3.setStrokeMiter(miterLimit);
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

    public void e(Object key, LottieValueCallback callback) {
        if (key == LottieProperty.OPACITY) {
            opacity.setValueCallback(callback);
        } else if (key == LottieProperty.STROKE_WIDTH) {
            width.setValueCallback(callback);
        }
    }

    // Opacity (0-100) scales the parent's alpha; the width follows the matrix's scale.
    public void f(Canvas canvas, Matrix matrix, int alpha) {
        i_3.setAlpha(Math.round(alpha * opacity.getValue() / 100f));
        i_3.setStrokeWidth(matrix.mapRadius(width.getValue()));
    }
}
