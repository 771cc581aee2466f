package k1;

import androidx.annotation.NonNull;

import c1.u_2;

import v1.k_2;

public class b_2 implements u_2 {
    private final byte[] b;

    @Override
    public void recycle() {
    }

    public b_2(@NonNull byte[] bytes) {
        this.b = (byte[]) k_2.d(bytes);
    }

    @Override
    @NonNull
    public Class a() {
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
