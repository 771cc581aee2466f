/*
 * Wraps a byte array as a Glide resource. Null is rejected at construction, and get returns that
 * same array every time.
 */
package k1;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class BytesResource implements Resource {
    private final byte[] bytes;

    /**
     * Nothing to release; the array stays reachable as long as callers hold it.
     */
    @Override
    public void recycle() {
    }

    public BytesResource(@NonNull byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    @NonNull
    public Class getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.bytes;
    }

    /**
     * Size is the array length in bytes, so an empty array reports 0.
     */
    @Override
    public int getSize() {
        return this.bytes.length;
    }
}
