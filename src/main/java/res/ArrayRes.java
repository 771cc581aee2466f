package res;

/** Array ids under the names the chat recovery code uses. */
public final class ArrayRes {
    public static final int status_tabs = R.array.status_tabs;
}
