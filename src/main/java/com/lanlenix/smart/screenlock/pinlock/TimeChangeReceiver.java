package com.lanlenix.smart.screenlock.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Refreshes the lock screen's time and date on each time tick.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    private final TimeAndDateSetter setter;

    public TimeChangeReceiver(TextView time, TextView date) {
        setter = new TimeAndDateSetter(time, date);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        setter.setTimeAndDate();
    }
}
