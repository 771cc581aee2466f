package k1;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class a_2 implements DataRewinder {
    private final ByteBuffer a;

    @Override
    public void cleanup() {
    }

    public static class a_3 implements DataRewinder.Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            return c((ByteBuffer) data);
        }

        public DataRewinder c(ByteBuffer byteBuffer) {
            return new a_2(byteBuffer);
        }
    }

    a_2(ByteBuffer byteBuffer) {
        this.a = byteBuffer;
    }

    /**
     * Resets only the position to 0, so every caller reads from the start; limit and contents are
     * unchanged. Calling position through Buffer binds the call to a method present on every
     * runtime.
     */
    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
        ((Buffer) this.a).position(0);
        return this.a;
    }
}
