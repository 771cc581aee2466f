/*
 * Serves as the entry screen for chat monitoring. If either notification access check fails, it
 * hands off to PermissionActivity and closes. Otherwise it starts MediaDetectorService, adds an
 * AppsFragment into the container and registers the notification settings receiver. Activity
 * results are passed on to that fragment only when they report RESULT_OK.
 */
package com.dorvitra.whatsdelete.activities

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import app.chatlist.AppsFragment
import com.dorvitra.whatsdelete.R
import com.dorvitra.whatsdelete.service.ChatService
import com.dorvitra.whatsdelete.service.MediaDetectorService

class WhatsAppActivity : BaseActivity() {
    private var fragment: AppsFragment? = null

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Canceled or failed results stop here and never reach the fragment.
        if (resultCode == RESULT_OK) fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setContentView(R.layout.activity_bg_fragment)
        // Without notification access the onboarding asks for storage and notification access in
        // turn and then opens the chat home.
        if (!ChatService.isNotificationListenerEnabled(this) || !isNotificationListenerEnabled()) {
            startActivity(Intent(this, PermissionActivity::class.java))
            finish()
            return
        }

        startService(Intent(this, MediaDetectorService::class.java))

        fragment = AppsFragment()
        supportFragmentManager.beginTransaction().also {
            it.add(R.id.container, fragment ?: return)
        }.commit()


        val filter = IntentFilter()
        filter.addAction("com.q4u.settings.notification.action")
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the overload
        // without flags, and the flag keeps other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            notificationSettingsReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
        else registerReceiver(notificationSettingsReceiver, filter)
    }
}
