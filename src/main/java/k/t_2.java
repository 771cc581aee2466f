package k;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import i.e0_2;
import i.i0_2;

public class t_2 extends a_2 {
    private final l.a_2 u;

    private l.a_2 v;
    private final q.b_2 r;
    private final String s;
    private final boolean t;

    t_2(e0_2 drawable, q.b_2 layer, p.r_2 model) {
        super(drawable, layer, model.b().a(), model.e().a(), model.g(), model.i(), model.j(), model.f(), model.d());
        this.r = layer;
        this.s = model.h();
        this.t = model.k();
        l.a_2 animation = model.c().a();
        this.u = animation;
        // Registers this object with u before the layer receives u through i.
        animation.a(this);
        layer.i(animation);
    }

    /**
     * Key b is passed on to u; key K replaces the colour filter source v.
     */
    @Override
    public void e(Object key, v.c_2 callback) {
        super.e(key, callback);
        if (key == i0_2.b) {
            this.u.n(callback);
            return;
        }
        if (key == i0_2.K) {
            l.a_2 filterAnimation = this.v;
            // Any earlier v is removed from the layer first, whether or not a new callback
            // follows.
            if (filterAnimation != null) {
                this.r.G(filterAnimation);
            }
            if (callback == null) {
                this.v = null;
                return;
            }
            l.q_2 callbackAnimation = new l.q_2(callback);
            this.v = callbackAnimation;
            callbackAnimation.a(this);
            this.r.i(this.u);
        }
    }

    @Override
    public void f(Canvas canvas, Matrix matrix, int alpha) {
        // When t is set, nothing is drawn and the paint is left untouched.
        if (this.t) {
            return;
        }
        // The colour is read from u on every draw; v adds a filter only when it is present.
        this.i_3.setColor(((l.b_2) this.u).p());
        l.a_2 filterAnimation = this.v;
        if (filterAnimation != null) {
            this.i_3.setColorFilter((ColorFilter) filterAnimation.h());
        }
        super.f(canvas, matrix, alpha);
    }

    @Override
    public String getName() {
        return this.s;
    }
}
