package app.permission;

/** Told the outcome of a permission request that a screen made for a fragment or itself. */
public interface PermissionResultCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
