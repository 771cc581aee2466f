/*
 * Holds the three animated values of a trim-path shape, start, end and offset, and passes their
 * changes on. The constructor makes one animation per value and hands each to the layer, which
 * drives its progress. It subscribes this object to each animation, and onValueChanged then passes
 * every change to the listeners gathered by addListener. The getters return the animations
 * themselves, so listeners read current values from them.
 */
package k;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final BaseKeyframeAnimation startAnimation;
    private final BaseKeyframeAnimation offsetAnimation;
    private final BaseKeyframeAnimation endAnimation;
    /**
     * Only reported through isHidden; nothing in this class acts on it.
     */
    private final boolean hidden;
    /**
     * Listeners are kept in insertion order. A listener added twice is called twice per change.
     */
    private final List listeners = new ArrayList();
    private final ShapeTrimPath.Type type;
    private final String name;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath model) {
        this.name = model.getName();
        this.hidden = model.isHidden();
        this.type = model.getType();
        this.startAnimation = model.getStart().createAnimation();
        this.endAnimation = model.getEnd().createAnimation();
        this.offsetAnimation = model.getOffset().createAnimation();
        layer.addAnimation(this.startAnimation);
        layer.addAnimation(this.endAnimation);
        layer.addAnimation(this.offsetAnimation);
        // A change in start, end or offset calls onValueChanged(), which passes it on to every
        // listener added through addListener, in the order they were added.
        this.startAnimation.addUpdateListener(this);
        this.endAnimation.addUpdateListener(this);
        this.offsetAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // size() is read on every pass, so a listener added during the loop is still called in the
        // same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BaseKeyframeAnimation.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    /**
     * Left empty because a trim path draws nothing itself and does nothing with the surrounding
     * contents.
     */
    @Override
    public void setContents(List list, List otherList) {
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        this.listeners.add(listener);
    }

    public BaseKeyframeAnimation getEnd() {
        return this.endAnimation;
    }

    public BaseKeyframeAnimation getOffset() {
        return this.offsetAnimation;
    }

    public BaseKeyframeAnimation getStart() {
        return this.startAnimation;
    }

    public ShapeTrimPath.Type getType() {
        return this.type;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
