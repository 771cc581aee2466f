// Stand-in for Glide 4.12's com.bumptech.glide.util.pool.StateVerifier, used by app.pool.FactoryPools:
// Glide's setRecycled is package-private, so the pool can't call it. Called members only.
package app.pool;

/** Keeps whether a pooled object is back in its pool. */
public class StateHolder {
    private volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
