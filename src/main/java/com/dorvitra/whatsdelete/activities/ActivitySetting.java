package com.dorvitra.whatsdelete.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.util.Consumer;

import com.dorvitra.whatsdelete.R;
import com.dorvitra.whatsdelete.receivers.BootCompletedReceiver;

import app.binding2.CardSwitchBinding;
import app.status.PermissionHelper;

/**
 * The chat part's settings: message capture, the deleted-message notification, the media backup
 * and its notification, the status reminder's period, and the apps screen. Each change is stored
 * at once; the services read the stored values.
 */
public class ActivitySetting extends BaseActivity {
    /** The reminder periods in the order of PermissionHelper.getReminderInterval: 3, 6, 12, 24 h. */
    private static final int[] INTERVAL_IDS = {R.id.setting_interval_3, R.id.setting_interval_6,
            R.id.setting_interval_12, R.id.setting_interval_24};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitySetting.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar(getString(R.string.setting_title), true);
        PermissionHelper prefs = new PermissionHelper(this);

        LinearLayout switches = findViewById(R.id.setting_switches);
        addSwitch(switches, R.string.setting_chat_capture, prefs.isChatCaptureEnabled(), prefs::setChatCaptureEnabled);
        addSwitch(switches, R.string.setting_deleted_notification, prefs.isDeletedNotificationEnabled(), prefs::setDeletedNotificationEnabled);
        addSwitch(switches, R.string.setting_media_sync, prefs.isSyncEnabled(), prefs::setSyncEnabled);
        addSwitch(switches, R.string.setting_media_notify, prefs.isNotifyEnabled(), prefs::setNotifyEnabled);

        RadioGroup interval = findViewById(R.id.setting_interval);
        interval.check(INTERVAL_IDS[prefs.getReminderInterval()]);
        interval.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < INTERVAL_IDS.length; i++) {
                if (INTERVAL_IDS[i] == checkedId) prefs.setReminderInterval(i);
            }
            // The reminder is scheduled again with the new period; it replaces the earlier alarm.
            BootCompletedReceiver reminder = new BootCompletedReceiver();
            reminder.prefs = prefs;
            reminder.scheduleAlarm(this);
        });

        findViewById(R.id.setting_apps).setOnClickListener(
                v -> startActivity(new Intent(this, EnableAppsActivity.class)));
    }

    private void addSwitch(LinearLayout parent, int label, boolean on, Consumer<Boolean> store) {
        CardSwitchBinding row = CardSwitchBinding.inflate(getLayoutInflater(), parent, true);
        row.labelText.setText(label);
        row.switchView.setChecked(on);
        row.switchView.setOnCheckedChangeListener((view, checked) -> store.accept(checked));
    }
}
