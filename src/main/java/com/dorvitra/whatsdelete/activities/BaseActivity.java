/*
 * Abstract base for the app's activities, gathering shared helpers for runtime permissions, window
 * and status-bar styling, toolbar setup, confirm and loading dialogs, toasts, and checks for
 * storage, notification and notification-listener access. Permission requests store their callback
 * in one shared field, and onRequestPermissionsResult hands every result to it, so the newest
 * request's callback receives every later result. Settings screens are opened with
 * startActivityForResult, so their outcome comes back through onActivityResult rather than through
 * that callback. The toolbar helper needs the subclass layout already set, because it looks the
 * toolbar up by id.
 */
package com.dorvitra.whatsdelete.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvitra.whatsdelete.service.ChatService;

import engine.app.adshandler.AHandler;
import engine.app.openads.AppOpenAdsHandler;

import resources.ColorRes;
import resources.DrawableRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.StyleRes;

import app.permission.PermissionResultCallback;

public abstract class BaseActivity extends AppCompatActivity {

    // === Interfaces ===
    public interface DialogCallback {
        /**
         * Runs after the positive button has dismissed the dialog.
         */
        void onConfirm();
        /**
         * Runs for the negative button and also when the dialog is cancelled with the back key, so
         * it can fire without a button press.
         */
        void onCancel();
    }

    // === UI Views ===
    public Toolbar toolbar;

    // === Internal ===
    public Dialog loadingDialog;

    // === Permission Callback ===
    public PermissionResultCallback permissionCallback;

    // Finishes the activity started for result with request code 100 when the settings notification action arrives
    public BroadcastReceiver notificationSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked for null first because a broadcast without one would throw in
            // equals.
            if (intent.getAction() != null && intent.getAction().equals("com.q4u.settings.notification.action")) {
                BaseActivity.this.finishActivity(100);
            }
        }
    };


    // === Lifecycle ===
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("HomeActivity.1234 -- base ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // === Permissions ===
    public void requestPhonePermissions(PermissionResultCallback callback, int requestId) {
        // Storing the callback replaces any earlier one, so if two requests overlap, both results
        // reach the latest callback.
        permissionCallback = callback;
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
        };
        ActivityCompat.requestPermissions(this, permissions, requestId);
    }

    public void requestStoragePermissions(PermissionResultCallback callback, int requestId) {
        permissionCallback = callback;
        // Up to API 30 the legacy read/write storage runtime permissions are asked for; newer
        // versions rely on all-files access granted on a settings screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1343);
        } else {
            // When all-files access is already held, only the notification permission may be
            // requested, and only on API 33+ when it is missing; if nothing is missing no dialog
            // appears and the callback is not called.
            if (Environment.isExternalStorageManager()) {
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1343);
                        }
                    }
            } else {
                AppOpenAdsHandler.fromActivity = false;
                // Without all-files access the user is sent to this app's entry on the all-files
                // access screen; the outcome arrives in onActivityResult with code 1024, not
                // through permissionCallback.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1024);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of every request code are forwarded; with no stored callback they are dropped,
        // and the callback is never cleared here.
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(requestCode, permissions, grantResults);
        }
    }


    // === Message Reception ===
    public void onStatusMessage(String message) {
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onStatusUpdate(boolean success, String message) {
    }

    // === Full Screen Setup ===
    public void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        Drawable background = activity.getResources().getDrawable(DrawableRes.windowBackground);
        // This flag must be set for the status and navigation bar colours set next to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.white));
        window.setNavigationBarColor(activity.getResources().getColor(android.R.color.white));
        window.setBackgroundDrawable(background);
    }

    public void setTranslucentStatus(boolean on) {
        if (on) {
            // Passing the same value as flag and mask turns on only the translucent-status bit.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            // Turning it off also clears FLAG_LAYOUT_NO_LIMITS, so content no longer lays out
            // beyond the screen limits.
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(winParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void resetStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(ColorRes.statusBar));
    }

    public void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar, the status-bar flags are left untouched as well.
        if (actionBar == null) return;

        // A visible bar pairs with an opaque status bar, and a hidden bar with a translucent one
        // so content can sit under the status bar.
        if (visible) {
            actionBar.show();
            setTranslucentStatus(false);
        } else {
            actionBar.hide();
            setTranslucentStatus(true);
        }
    }

    // === Toolbar Setup ===
    public void setupToolbar(String title, boolean showBack) {
        // Must be called after setContentView with a layout holding this id; otherwise
        // findViewById returns null and the next line throws.
        toolbar = findViewById(IdRes.toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigate);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setTitle(title);

        if (showBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableRes.backArrow);
            // Set after the home-as-up setup; like the earlier listener, it only finishes the
            // activity.
            toolbar.setNavigationOnClickListener(this::onUpNavigate);
        }

        toolbar.setTitleTextColor(getResources().getColor(ColorRes.toolbarTitle));
    }

    private void onToolbarNavigate(View v) {
        // Finishes without setting a result.
        finish();
    }

    private void onUpNavigate(View v) {
        finish();
    }

    // === Views ===
    public void clearViews(ViewGroup parent, String debugTag) {
        // A null or empty parent is left alone.
        if (parent != null && parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
    }

    // === Dialog ===
    public void showConfirmDialog(String message, String positiveText, String negativeText, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenation turns a null message into the text "null".
        builder.setMessage("" + message);
        builder.setCancelable(true);

        builder.setPositiveButton(positiveText, (dialog, which) -> handlePositiveClick(callback, dialog, which));
        builder.setNegativeButton(negativeText, (dialog, which) -> handleNegativeClick(callback, dialog, which));
        // Because the dialog is cancelable, the back key cancels it and onCancel runs, while the
        // next lines stop outside taps from cancelling.
        builder.setOnCancelListener(dialog -> 	notifyDialogCancel(callback, dialog));

        final Dialog dialog = builder.create();
        try {
            dialog.setCanceledOnTouchOutside(false);
            // A finishing activity cannot host a new window, so show is skipped then; any
            // exception from show is printed and no callback fires.
            if (!isFinishing()) dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static and passed the callback explicitly, so the lambdas above capture nothing else from
     * the activity.
     */
    public static void handlePositiveClick(DialogCallback callback, DialogInterface dialog, int which) {
        // The dialog is dismissed before the callback runs, and a null callback just closes it.
        if (dialog != null) dialog.dismiss();
        if (callback != null) callback.onConfirm();
    }

    public static void handleNegativeClick(DialogCallback callback, DialogInterface dialog, int which) {
        if (dialog != null) dialog.dismiss();
        if (callback != null) callback.onCancel();
    }

    public static void notifyDialogCancel(DialogCallback callback, DialogInterface dialog) {
        // No dismiss is needed, since cancelling has already closed the dialog.
        if (callback != null) callback.onCancel();
    }

    // === Loading Screen ===
    public void showLoadingDialog() {
        try {
            // Any earlier loading dialog is dismissed first so the field refers to only one;
            // dismiss can throw if its window is gone, hence the separate try.
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            loadingDialog = new Dialog(this, StyleRes.loadingDialogStyle);
            loadingDialog.setContentView(LayoutRes.loadingDialog);
            // The back key can close it, but the field keeps the reference until the next call
            // replaces it.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // === Utility ===
    public void showToast(String msg) {
        // A null message shows as "null".
        Toast.makeText(BaseActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
    }



    public void openNotificationAccessSettings(int requestCode) {
        AppOpenAdsHandler.fromActivity = false;
        // This action string opens the system list of notification-listener services; the outcome
        // returns to onActivityResult with the given requestCode.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivityForResult(intent, requestCode);
    }

    public View getBannerView(String tag) {
        // Returns whatever view the AHandler singleton builds for this activity and tag.
        return AHandler.getInstance().getBannerHeader(BaseActivity.this, tag);
    }
    public boolean hasPhoneStatePermission() {
        // Only READ_PHONE_STATE is checked, not CALL_PHONE, which requestPhonePermissions also
        // asks for.
        return checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isNotificationListenerEnabled() {
        ComponentName cn = new ComponentName(this, ChatService.class);
        // The secure setting holds the enabled listeners as colon-separated flattened component
        // names; it is null when none are enabled, which yields false, and otherwise ChatService's
        // "package/class" name is matched by substring.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }

    /**
     * Mirrors the checks in requestStoragePermissions: both legacy storage permissions up to API
     * 30, all-files access above that, plus POST_NOTIFICATIONS from API 33.
     */
    public boolean hasAllPermissions() {
        boolean storageAndNotificationGranted = false;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // Check READ/WRITE Storage Permissions
            if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                storageAndNotificationGranted = true;
            }
        } else {

            // Check All Files Access Permission
            if (Environment.isExternalStorageManager()) {
                storageAndNotificationGranted = true;

                // Check Notification Permission (for Android Tiramisu and above)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // Example on API 33: all-files access granted sets true, a denied
                        // notification permission resets it to false, so false is returned; on API
                        // 31 or 32 all-files access alone is enough.
                        storageAndNotificationGranted = false;
                    }
                }
            }
        }
        return storageAndNotificationGranted;
    }

}
