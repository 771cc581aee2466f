package k1;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class b_2 implements Resource {
    private final byte[] b;

    @Override
    public void recycle() {
    }

    public b_2(@NonNull byte[] bytes) {
        this.b = (byte[]) Preconditions.checkNotNull(bytes);
    }

    @Override
    @NonNull
    public Class getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.b;
    }

    /**
     * Size is the array length in bytes, so an empty array reports 0.
     */
    @Override
    public int getSize() {
        return this.b.length;
    }
}
