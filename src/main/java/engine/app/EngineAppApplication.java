package engine.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import engine.app.inapp.BillingPreference;
import engine.app.inapp.InAppBillingManager;
import engine.app.receiver.DayChangedBroadcastReceiver;
import engine.app.server.v2.Slave;

/**
 * Base of the app's Application: loads the stored purchase flags and keeps one day-change receiver
 * for the life of the process, so the per-day rewarded count resets on a new day.
 */
public class EngineAppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BillingPreference preference = new BillingPreference(this);
        Slave.IS_PRO = preference.isPro();
        Slave.IS_WEEKLY = preference.isWeekly();
        Slave.IS_MONTHLY = preference.isMonthly();
        Slave.IS_QUARTERLY = preference.isQuarterly();
        Slave.IS_HALFYEARLY = preference.isHalfYearly();
        Slave.IS_YEARLY = preference.isYearly();
        Slave.SHARE_URL = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The maker's server sends the billing page's texts at start; its stand-in fills them.
        InAppBillingManager.fillPageTexts();

        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(new DayChangedBroadcastReceiver(), filter);
    }
}
