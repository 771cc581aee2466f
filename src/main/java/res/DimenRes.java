package res;

/** Dimension ids under the names the chat recovery code uses. */
public final class DimenRes {
    public static final int thumbnail_size = R.dimen.thumbnail_size;
}
