/*
 * Keeps the user on this screen until storage permission and notification-listener access are both
 * held, then opens HomeActivity. requestPermissions checks storage first and notification access
 * second. onResume hides each button whose permission is already held. If a request was recorded
 * and phone state is also held, onResume resumes the flow, so returning from system settings
 * carries on. Denials on request codes 1001 and 1002 prompt again through showConfirmDialog. A
 * grant on 1002 starts ChatService and MediaDetectorService when hasAllPermissions holds. A
 * receiver lives from onCreate to onDestroy and closes the settings screen on a custom broadcast.
 */
package com.dorvitra.whatsdelete.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.status.PermissionHelper;

import com.dorvitra.whatsdelete.service.ChatService;
import com.dorvitra.whatsdelete.service.MediaDetectorService;

import res.IdRes;
import res.LayoutRes;

import app.permission.PermissionResultCallback;

public class PermissionActivity extends BaseActivity {

    /**
     * Lets callers of showConfirmDialog react to its two buttons. Each method receives the dialog
     * so it can dismiss it.
     */
    public interface DialogCallback {
        void onPositive(DialogInterface dialog);
        void onNegative(DialogInterface dialog);
    }

    /* Initial Permission request for Storage Permission */
    public PermissionResultCallback permissionListener;

    public PermissionHelper permissionHelper;
    public TextView infoText;
    public Button storageButton;
    public Button notificationButton;

    public Bundle savedState;
    /**
     * startActivityForResult and finishActivity share this code, and finishActivity only closes an
     * activity launched with the same code.
     */
    public final int settingsRequestCode = 1234; // used in noti. access settings
    public BroadcastReceiver notificationReceiver;

    public PermissionActivity() {

        permissionListener = new PermissionResultCallback() {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            }
        };

        // Checks the action for null before calling equals. On a match it closes the notification
        // settings screen that was opened with settingsRequestCode.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if( intent.getAction() != null &&
                        intent.getAction().equals("com.q4u.settings.notification.action")) {
                    finishActivity(settingsRequestCode);
                }
            }
        };

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks views up by id.
        setContentView(LayoutRes.activity_permission);
        initViews();
        savedState = savedInstanceState;
        infoText.setOnClickListener((view) -> onInfoClick(view));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.q4u.settings.notification.action");
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay together.
        this.registerReceiver(notificationReceiver, intentFilter);
    }

    public void initViews() {
        permissionHelper = new PermissionHelper(this);

        infoText = findViewById(IdRes.text_permission);
        storageButton = findViewById(IdRes.button_storage_permission);
        notificationButton = findViewById(IdRes.button_notification_permission);

        // bt is reused for three lookups. Each id must exist in activity_permission, or
        // setOnClickListener is called on null.
        View bt = null;
        bt = findViewById(IdRes.button_retry); // Re-Try Button
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick();
            }
        });

        bt = findViewById(IdRes.layout_storage_permission); // Storage Permission Button
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStorageClick();
            }
        });

        bt = findViewById(IdRes.layout_notification_permission); // Notification Access Permission Button
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNotificationClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 1001 (storage) and 1002 (phone state) are handled here, and other codes fall
        // through.
        switch (requestCode) {
            case 1001:
                // Only the first result is checked. An empty array, as after an interrupted
                // request, triggers no dialog.
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showConfirmDialog( "Must require Storage Permission in order for app to work.",
                            "Allow", "Deny", new DialogCallback(){
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    if( dialog != null ) {
                                        dialog.dismiss();
                                        // Asks again with the same code, so a second denial comes
                                        // back to this dialog.
                                        requestStoragePermissions( getPermissionListener(PermissionActivity.this),1001);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    if( dialog != null ) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
                break;
            case 1002:
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showConfirmDialog( "Must require Phone State permission in order for app to work.",
                            "Allow", "Deny", new DialogCallback(){
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    if( dialog != null ) {
                                        dialog.dismiss();
                                        requestPhonePermissions( getPermissionListener(PermissionActivity.this),1002);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    if( dialog != null ) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                } else {
                    // A phone-state grant is not enough on its own: the services start only when
                    // hasAllPermissions also holds.
                    if (hasAllPermissions()) {
                        // start the service if possible
                        startService(new Intent(PermissionActivity.this, ChatService.class));
                        startService(new Intent(PermissionActivity.this, MediaDetectorService.class));
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        if(hasAllPermissions()) {
            // INVISIBLE hides the button but keeps its space in the layout.
            storageButton.setVisibility(View.INVISIBLE);
        }

        // Notification access counts as granted only when both the ChatService check and the
        // inherited check pass.
        if (ChatService.isNotificationListenerEnabled(PermissionActivity.this) &&
                isNotificationListenerEnabled() ) {
            notificationButton.setVisibility(View.INVISIBLE);
        }

        if( hasAllPermissions() && ChatService.isNotificationListenerEnabled(PermissionActivity.this) && hasPhoneStatePermission() ) {
            // The flow continues on its own only after an earlier request set the flag. On a first
            // launch the screen waits for a tap.
            if( permissionHelper.isPermissionRequested() ) {
                requestPermissions();
            }
        }
        super.onResume();
    }

    /**
     * Follows the same storage-then-notification order as requestPermissions. When notification
     * access is already granted it hands off to requestPermissions, which also sets the requested
     * flag.
     */
    private void onInfoClick(View view){
        // recheck the permission
        // Storage Permission
        if(!hasAllPermissions()) {
            requestStoragePermissions( permissionListener, 1001); // request for storage permission
            return;
        }

        // Notification access permission
        if (ChatService.isNotificationListenerEnabled(this) &&
                isNotificationListenerEnabled() ) {
            // check if permission was already given jump to next page
            requestPermissions();
        } else {
            openNotificationAccessSettings( settingsRequestCode );
        }
    }

    public void onRetryClick(){
        requestPermissions();
    }

    public void onStorageClick(){
        if(!hasAllPermissions()) {
            requestStoragePermissions( permissionListener, 1001); // request for storage permission
        } else {
            storageButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With access granted this only hides the button. Otherwise it opens the system listener
     * settings for a result, so the broadcast receiver can close that screen.
     */
    public void onNotificationClick(){
        if( ChatService.isNotificationListenerEnabled(PermissionActivity.this) &&
            isNotificationListenerEnabled() ) {
            notificationButton.setVisibility(View.INVISIBLE);
        } else {
            engine.app.openads.AppOpenAdsHandler.fromActivity = false;
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(intent, settingsRequestCode);
        }
    }

    public final void requestPermissions(){
        // The flag is set before any early return, so even a storage request that stops here lets
        // a later onResume continue on its own.
        permissionHelper.setPermissionRequested(true); // set grant permission flag
        // Check for storage permission
        if(!hasAllPermissions()) {
            requestStoragePermissions( permissionListener, 1001);
            return;
        }

        // check for notification access permission
        if (ChatService.isNotificationListenerEnabled(this) &&
            isNotificationListenerEnabled() ) {
            // continue
            Intent dashboardNext = new Intent(PermissionActivity.this, HomeActivity.class);
            startActivity(dashboardNext);
            // Finishing removes this screen from the back stack, so Back from HomeActivity does
            // not return here.
            finish();
        } else {
            // request for notification access permission
            openNotificationAccessSettings( settingsRequestCode );
        }
    }

    /**
     * Outside taps do not dismiss the dialog, but Back cancels it through onCancelSelected, which
     * does nothing. The dialog is not shown while the activity is finishing, and errors from show
     * are printed rather than rethrown.
     */
    public void showConfirmDialog(final String message,
                                  final String positiveLabel, final String negativeLabel,
                                  final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // The concatenation turns a null message into the text "null" instead of passing null.
        builder.setMessage("" + message);
        builder.setCancelable(true);
        // Positive button click listener
        builder.setPositiveButton(positiveLabel, (dialog, which) -> callback.onPositive(dialog));
        // Nagative button click listener
        builder.setNegativeButton(negativeLabel, (dialog, which) -> callback.onNegative(dialog));
        // Cancel listener
        builder.setOnCancelListener(dialog -> onCancelSelected(dialog));
        // Show the alert dialog
        AlertDialog confirmDialog = builder.create();
        try {
            confirmDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()){
                confirmDialog.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onCancelSelected(final DialogInterface dialogInterface) {
    }

    /**
     * Static forwarders to the callback, and which is ignored. showConfirmDialog wires its buttons
     * with lambdas and does not call these.
     */
    public static void firePositive(final DialogCallback callback, DialogInterface dialog, int which) {
        callback.onPositive(dialog);
    }

    public static void fireNegative(final DialogCallback callback, DialogInterface dialog, int which) {
        callback.onNegative(dialog);
    }

    /**
     * Returns the activity's empty permissionListener, which is what the 1001 retry passes.
     */
    public static PermissionResultCallback getPermissionListener(PermissionActivity context) {
        return context.permissionListener;
    }
}
