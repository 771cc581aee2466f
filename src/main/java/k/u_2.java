package k;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class u_2 implements Content, BaseKeyframeAnimation.AnimationListener {
    private final BaseKeyframeAnimation e;
    private final BaseKeyframeAnimation g;
    private final BaseKeyframeAnimation f;
    private final boolean b;
    private final List c = new ArrayList();
    private final ShapeTrimPath.Type d;
    private final String a;

    public u_2(BaseLayer layer, ShapeTrimPath model) {
        this.a = model.getName();
        this.b = model.isHidden();
        this.d = model.getType();
        this.e = model.getStart().createAnimation();
        this.f = model.getEnd().createAnimation();
        this.g = model.getOffset().createAnimation();
        layer.addAnimation(this.e);
        layer.addAnimation(this.f);
        layer.addAnimation(this.g);
        // A change in e, f or g calls onValueChanged(), which passes it on to every listener added through d,
        // in the order they were added.
        this.e.addUpdateListener(this);
        this.f.addUpdateListener(this);
        this.g.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < this.c.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) this.c.get(i)).onValueChanged();
        }
    }

    @Override
    public void setContents(List list, List otherList) {
    }

    @Override
    public String getName() {
        return this.a;
    }

    public void d(BaseKeyframeAnimation.AnimationListener listener) {
        this.c.add(listener);
    }

    /**
     * Accessor names differ from the fields: e() returns f and i() returns e.
     */
    public BaseKeyframeAnimation e() {
        return this.f;
    }

    public BaseKeyframeAnimation g() {
        return this.g;
    }

    public BaseKeyframeAnimation i() {
        return this.e;
    }

    public ShapeTrimPath.Type j() {
        return this.d;
    }

    public boolean k() {
        return this.b;
    }
}
