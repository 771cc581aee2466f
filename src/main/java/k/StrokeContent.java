package k;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

public class StrokeContent extends BaseStrokeContent {
    private final BaseKeyframeAnimation colorAnimation;

    private BaseKeyframeAnimation colorFilterAnimation;
    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;

    StrokeContent(LottieDrawable drawable, BaseLayer layer, ShapeStroke model) {
        super(drawable, layer, model.getCapType().toPaintCap(), model.getJoinType().toPaintJoin(), model.getMiterLimit(), model.getOpacity(), model.getWidth(), model.getLineDashPattern(), model.getDashOffset());
        this.layer = layer;
        this.name = model.getName();
        this.hidden = model.isHidden();
        BaseKeyframeAnimation animation = model.getColor().createAnimation();
        this.colorAnimation = animation;
        // Registers this object with colorAnimation before the layer receives it.
        animation.addUpdateListener(this);
        layer.addAnimation(animation);
    }

    /**
     * Stroke colour is passed on to colorAnimation; a colour filter replaces colorFilterAnimation.
     */
    @Override
    public void addValueCallback(Object key, LottieValueCallback callback) {
        super.addValueCallback(key, callback);
        if (key == LottieProperty.STROKE_COLOR) {
            this.colorAnimation.setValueCallback(callback);
            return;
        }
        if (key == LottieProperty.COLOR_FILTER) {
            BaseKeyframeAnimation filterAnimation = this.colorFilterAnimation;
            // Any earlier colorFilterAnimation is removed from the layer first, whether or not a
            // new callback follows.
            if (filterAnimation != null) {
                this.layer.removeAnimation(filterAnimation);
            }
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            ValueCallbackKeyframeAnimation callbackAnimation = new ValueCallbackKeyframeAnimation(callback);
            this.colorFilterAnimation = callbackAnimation;
            callbackAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorAnimation);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        // When hidden, nothing is drawn and the paint is left untouched.
        if (this.hidden) {
            return;
        }
        // The colour is read from colorAnimation on every draw; colorFilterAnimation adds a filter
        // only when it is present.
        this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getIntValue());
        BaseKeyframeAnimation filterAnimation = this.colorFilterAnimation;
        if (filterAnimation != null) {
            this.paint.setColorFilter((ColorFilter) filterAnimation.getValue());
        }
        super.draw(canvas, matrix, alpha);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
