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

public class t_2 extends a_2 {
    private final BaseKeyframeAnimation u;

    private BaseKeyframeAnimation v;
    private final BaseLayer r;
    private final String s;
    private final boolean t;

    t_2(LottieDrawable drawable, BaseLayer layer, ShapeStroke model) {
        super(drawable, layer, model.getCapType().toPaintCap(), model.getJoinType().toPaintJoin(), model.getMiterLimit(), model.getOpacity(), model.getWidth(), model.getLineDashPattern(), model.getDashOffset());
        this.r = layer;
        this.s = model.getName();
        this.t = model.isHidden();
        BaseKeyframeAnimation animation = model.getColor().createAnimation();
        this.u = animation;
        // Registers this object with u before the layer receives u.
        animation.addUpdateListener(this);
        layer.addAnimation(animation);
    }

    /**
     * Stroke colour is passed on to u; a colour filter replaces the colour filter source v.
     */
    @Override
    public void e(Object key, LottieValueCallback callback) {
        super.e(key, callback);
        if (key == LottieProperty.STROKE_COLOR) {
            this.u.setValueCallback(callback);
            return;
        }
        if (key == LottieProperty.COLOR_FILTER) {
            BaseKeyframeAnimation filterAnimation = this.v;
            // Any earlier v is removed from the layer first, whether or not a new callback
            // follows.
            if (filterAnimation != null) {
                this.r.removeAnimation(filterAnimation);
            }
            if (callback == null) {
                this.v = null;
                return;
            }
            ValueCallbackKeyframeAnimation callbackAnimation = new ValueCallbackKeyframeAnimation(callback);
            this.v = callbackAnimation;
            callbackAnimation.addUpdateListener(this);
            this.r.addAnimation(this.u);
        }
    }

    @Override
    public void f(Canvas canvas, Matrix matrix, int alpha) {
        // When t is set, nothing is drawn and the paint is left untouched.
        if (this.t) {
            return;
        }
        // The colour is read from u on every draw; v adds a filter only when it is present.
        this.i_3.setColor(((ColorKeyframeAnimation) this.u).getIntValue());
        BaseKeyframeAnimation filterAnimation = this.v;
        if (filterAnimation != null) {
            this.i_3.setColorFilter((ColorFilter) filterAnimation.getValue());
        }
        super.f(canvas, matrix, alpha);
    }

    @Override
    public String getName() {
        return this.s;
    }
}
