/*
 * Lets Glide reread a ByteBuffer from its start: the Factory wraps each ByteBuffer it is given,
 * and rewindAndGet moves the position back to zero before returning that same buffer.
 */
package k1;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder {
    private final ByteBuffer buffer;

    @Override
    public void cleanup() {
    }

    public static class Factory implements DataRewinder.Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            // Casts without checking, so passing anything other than a ByteBuffer throws
            // ClassCastException.
            return build((ByteBuffer) data);
        }

        public DataRewinder build(ByteBuffer byteBuffer) {
            return new ByteBufferRewinder(byteBuffer);
        }
    }

    ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) this.buffer).position(0);
        // Only the position is reset; the limit and the contents stay as they are, and every
        // caller shares this one buffer.
        return this.buffer;
    }
}
